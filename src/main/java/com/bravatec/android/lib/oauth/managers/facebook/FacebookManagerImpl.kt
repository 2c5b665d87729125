/*
 * Turns Facebook SDK callbacks into coroutine results for login, logout and profile lookup. login
 * registers a callback on the shared callback manager and starts the login, and it resumes only
 * when activity results are forwarded to that manager. getUserInfo sends a Graph "me" request and
 * maps its JSON, enriched with the token and avatar, into UserInfo through Gson.
 */
package com.bravatec.android.lib.oauth.managers.facebook

import android.app.Activity
import android.os.Bundle
import com.bravatec.android.lib.oauth.R
import com.bravatec.android.lib.oauth.extensions.getFacebookAvatarUrl
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import com.google.gson.Gson
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

internal class FacebookManagerImpl(
    private val loginManager: LoginManager,
    private val callbackManager: CallbackManager,
    private val activity: Activity
) : FacebookManager {

    override suspend fun getUserInfo(accessToken: AccessToken?): UserInfo? = suspendCoroutine { continuation ->
        GraphRequest.newMeRequest(accessToken) { jsonObject, response ->
            response?.let {
                val error = it.error
                if (error == null) {
                    // A missing JSON body resumes with a null user info
                    val userInfo = jsonObject?.apply {
                        put("accessToken", accessToken?.token)
                        // The avatar URL is built from the profile id, and getString throws inside
                        // the callback if id is missing.
                        put("avatar", getString("id").getFacebookAvatarUrl())
                    }?.let { json ->
                        Gson().fromJson(json.toString(), UserInfo::class.java)
                    }
                    continuation.resume(userInfo)
                } else {
                    // An error that carries no exception still fails the call, with a
                    // NullPointerException.
                    continuation.resumeWithException(error.exception ?: NullPointerException())
                }
            } ?: continuation.resumeWithException(NullPointerException())
        }.apply {
            parameters = Bundle().apply {
                // Requests only id, name and email, and id is needed above for the avatar.
                putString("fields", "id,name,email")
            }
        }.executeAsync()
    }

    override suspend fun login(): AccessToken = suspendCancellableCoroutine { continuation ->
        loginManager.logOut()
        // Registers on the shared callback manager on each call, so onActivityResult must reach
        // that manager or the coroutine never resumes.
        loginManager.registerCallback(
            callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) {
                    // Skips resuming when the coroutine was already cancelled.
                    if (continuation.isActive) {
                        continuation.resume(result.accessToken)
                    }
                }

                override fun onCancel() {
                    // User cancellation surfaces as the Canceled error, not as a missing token.
                    continuation.resumeWithException(FacebookManagerError.Canceled)
                }

                override fun onError(error: FacebookException) {
                    continuation.resumeWithException(error)
                }
            }
        )

        // The read permissions come from a resource string array, so app resources set the
        // requested scope.
        val permissions = activity.resources.getStringArray(R.array.thirdparty_login_permissions)
        loginManager.logInWithReadPermissions(activity, permissions.asList())
    }

    override fun logout() {
        loginManager.logOut()
    }
}
