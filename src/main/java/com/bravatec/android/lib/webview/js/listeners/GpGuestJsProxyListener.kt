package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/** JavaScript proxy of the guest app's web pages. */
class GpGuestJsProxyListener(jsProxy: (JsProxyEvent) -> Unit) : TkwwJsProxyListener(jsProxy)
