/*
 * Builds the large profile picture URL for the receiver, treated as a Facebook user id, on the
 * Graph API host with the SDK's configured API version.
 */
package com.bravatec.android.lib.oauth.extensions

import com.facebook.FacebookSdk

internal fun String.getFacebookAvatarUrl(): String {
    return buildString {
        append("https://graph.facebook.com/")
        append(FacebookSdk.getGraphApiVersion())
        append("/")
        append(this@getFacebookAvatarUrl)
        append("/")
        append("picture?type=large")
    }
}
