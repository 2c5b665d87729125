/*
 * Sets up the web view for this variant with no custom headers and a single proxy listener that is
 * used for every event type.
 */
package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TheBumpJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

class TheBumpType(
    appVersionName: String
) : TkwwWebViewType(
    appVersionName = appVersionName
) {

    /**
     * Returns an empty map whatever customerUserId is passed.
     */
    override fun customHeaders(customerUserId: String) = mapOf<String, String>()

    override val appName: String = APP_NAME

    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME

    /**
     * The type is ignored, so a TheBumpJsProxyListener is always returned.
     */
    internal override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = TheBumpJsProxyListener(jsProxy)

    private companion object {
        const val APP_NAME = "the-bump"
        const val LEGACY_JS_PROXY_NAME = ""
    }
}
