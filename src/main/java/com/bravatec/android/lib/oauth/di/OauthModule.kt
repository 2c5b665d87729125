/*
 * Builds a Koin module for Facebook and Google sign-in. Facebook's callback manager, the
 * LoginManager and the library's own callback manager are app-wide singletons. Each login manager
 * is created fresh for the Activity passed when it is resolved.
 */
package com.bravatec.android.lib.oauth.di

import android.app.Activity
import com.facebook.login.LoginManager
import com.bravatec.android.lib.oauth.managers.callback.CallbackManager
import com.bravatec.android.lib.oauth.managers.callback.CallbackManagerImpl
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManager
import com.bravatec.android.lib.oauth.managers.facebook.FacebookManagerImpl
import com.bravatec.android.lib.oauth.managers.google.GoogleManager
import com.bravatec.android.lib.oauth.managers.google.GoogleManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module
import com.facebook.CallbackManager as FacebookCallbackManager

fun libOauthModule(googleServerClientId: String? = null): Module = module {
  single { FacebookCallbackManager.Factory.create() } bind FacebookCallbackManager::class
  single { LoginManager.getInstance() } bind LoginManager::class
  single { CallbackManagerImpl() } bind CallbackManager::class

  // The Activity is supplied as a parameter when this is resolved, not looked up in the graph.
  factory { (activity: Activity) -> FacebookManagerImpl(get(), get(), activity) } bind FacebookManager::class
  // GoogleManager is defined only when a server client ID is given, so resolving it otherwise
  // fails.
  googleServerClientId?.run {
    factory { (activity: Activity) -> GoogleManagerImpl(this@run, get(), activity) } bind GoogleManager::class
  }
}
