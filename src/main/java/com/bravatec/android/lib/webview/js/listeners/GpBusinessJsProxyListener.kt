package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/** JavaScript proxy of the business web pages. */
class GpBusinessJsProxyListener(jsProxy: (JsProxyEvent) -> Unit) : TkwwJsProxyListener(jsProxy)
