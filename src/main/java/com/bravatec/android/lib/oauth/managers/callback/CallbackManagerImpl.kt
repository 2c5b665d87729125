/*
 * Routes activity results by request code. Every result first goes to the injected Facebook
 * callback manager, and then to the lambda registered for that code, if there is one.
 */
package com.bravatec.android.lib.oauth.managers.callback

import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.HashMap

internal class CallbackManagerImpl : CallbackManager, KoinComponent {

    private val callbacks = HashMap<Int, (Int, Intent?) -> Unit>()

    private val callbackManager: com.facebook.CallbackManager by inject()

    override fun addCallback(requestCode: Int, callback: (Int, Intent?) -> Unit) {
        // Registering again for the same request code replaces the earlier lambda.
        callbacks[requestCode] = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
        callbacks[requestCode]?.invoke(resultCode, data)
    }

    override fun removeCallback(requestCode: Int) {
        callbacks.remove(requestCode)
    }
}
