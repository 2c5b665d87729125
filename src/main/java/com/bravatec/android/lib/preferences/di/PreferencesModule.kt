/*
 * Registers one shared PreferencesProviderImpl in Koin, built from the injected Context and
 * exposed as PreferencesProvider.
 */
package com.bravatec.android.lib.preferences.di

import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.preferences.providers.PreferencesProviderImpl
import org.koin.dsl.bind
import org.koin.dsl.module

val libPreferencesModule = module {
    single { PreferencesProviderImpl(get()) } bind PreferencesProvider::class
}
