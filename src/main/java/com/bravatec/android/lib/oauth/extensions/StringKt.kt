package com.bravatec.android.lib.oauth.extensions

import r4.f0_2

/**
 * Builds a Graph picture URL from the receiver, ending in picture?type=large.
 */
internal fun String.getFacebookAvatarUrl(): String {
    return buildString {
        append("https://graph.facebook.com/")
        append(f0_2.w())
        append("/")
        append(this@getFacebookAvatarUrl)
        append("/")
        append("picture?type=large")
    }
}
