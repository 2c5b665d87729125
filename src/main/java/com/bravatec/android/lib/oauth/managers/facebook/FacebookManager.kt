/*
 * Declares the Facebook login contract: a suspending login that returns a token, a user info
 * lookup and logout. It also has a default helper that hashes the app's signing certificates.
 */
package com.bravatec.android.lib.oauth.managers.facebook

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import com.bravatec.android.lib.oauth.managers.model.UserInfo
import java.security.MessageDigest
import com.facebook.AccessToken

/**
 * Manager for FB Login/Logout
 */
public interface FacebookManager {

    /**
     * Base64 encoded SHA hashes of the app's signing certificates.
     */
    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    public fun getFacebookHashKey(context: Context): List<String> {
        val keyList = ArrayList<String>()
        try {
            context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            ).signatures.onEach { signature ->
                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                // Each certificate yields one SHA digest, Base64 encoded with default flags, so
                // every entry ends with a newline.
                keyList.add(Base64.encodeToString(md.digest(), Base64.DEFAULT))
            }
        } catch (e: Throwable) {
            // no-op
        }
        // Any failure while reading the package info returns an empty or partial list instead of
        // throwing.
        return keyList
    }

    public suspend fun login(): AccessToken

    public suspend fun getUserInfo(accessToken: AccessToken? = null): UserInfo?

    public fun logout()
}
