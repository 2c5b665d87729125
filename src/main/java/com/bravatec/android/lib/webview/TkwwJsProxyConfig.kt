/*
 * Pairs an optional event type with the callback that receives JavaScript proxy events.
 */
package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

class TkwwJsProxyConfig(
    val type: JsProxyEvent.Type? = null,
    val jsListener: (JsProxyEvent) -> Unit
)
