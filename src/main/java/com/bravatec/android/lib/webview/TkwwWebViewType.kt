/*
 * A sealed base for WebView kinds, where each subclass names the app, builds custom headers per
 * URL and may return a JS proxy listener.
 */
package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

sealed class TkwwWebViewType(
    val appVersionName: String
) {

    /**
     * The type defaults to null, so callers may pass only the listener.
     */
    internal abstract fun getJsProxyListener(type: JsProxyEvent.Type? = null, listener: (JsProxyEvent) -> Unit): TkwwJsProxyListener?

    abstract fun customHeaders(url: String): Map<String, String>

    abstract val appName: String

    open val legacyJsProxyName: String = ""
    open val jsProxyName: String = "appProxy"
    open val sendCustomHeaders: Boolean = true
}
