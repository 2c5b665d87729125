package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/** JavaScript proxy of the planner app's chat bot. */
class GpPlannerChatbotJsProxyListener(jsProxy: (JsProxyEvent) -> Unit) : TkwwJsProxyListener(jsProxy)
