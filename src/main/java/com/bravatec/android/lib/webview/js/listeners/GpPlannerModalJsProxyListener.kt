package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/** JavaScript proxy of the planner app's modal pages. */
class GpPlannerModalJsProxyListener(jsProxy: (JsProxyEvent) -> Unit) : TkwwJsProxyListener(jsProxy)
