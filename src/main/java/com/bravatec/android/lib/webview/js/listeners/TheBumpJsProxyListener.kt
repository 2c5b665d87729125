package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/** JavaScript proxy of the partner site's web pages. */
class TheBumpJsProxyListener(jsProxy: (JsProxyEvent) -> Unit) : TkwwJsProxyListener(jsProxy)
