package com.bravatec.android.lib.webview.js.listeners

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

/** JavaScript proxy of the planner app's main tab pages; [tabPosition] is the tab the page stands in. */
class GpPlannerMainTabJsProxyListener(jsProxy: (JsProxyEvent) -> Unit, val tabPosition: Int?) : TkwwJsProxyListener(jsProxy)
