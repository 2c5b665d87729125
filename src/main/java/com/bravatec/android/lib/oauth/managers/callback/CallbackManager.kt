/*
 * Contract for sending activity results on by request code. addCallback registers a handler for
 * one code, and removeCallback drops it once the flow is done.
 */
package com.bravatec.android.lib.oauth.managers.callback

import android.content.Intent

/**
 * Routes activity results of sign-in flows: the Facebook SDK gets every result, and a callback
 * registered for a request code gets the results of that code.
 */
interface CallbackManager {
    fun addCallback(requestCode: Int, callback: (Int, Intent?) -> Unit)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun removeCallback(requestCode: Int)
}
