package com.bravatec.android.lib.webview.js.events

import kotlinx.serialization.json.JsonElement

/**
 * Message a web page sends to the app through the JavaScript proxy: the [event] name and its
 * JSON payload.
 */
class JsProxyEvent(val event: String, val eventData: JsonElement) {
    /** Kind of proxy a web view type exposes, for types that have more than one. */
    interface Type

    /** Proxies of the planner app's pages. */
    enum class GpPlanner : Type { MAIN_TAB, LOGIN, CHAT_BOT, MODAL }

    /** Proxies of the partner planner's pages. */
    enum class TkPlanner : Type { FRAGMENT, TRACKING }
}
