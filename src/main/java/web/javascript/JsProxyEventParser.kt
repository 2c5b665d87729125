/*
 * Turns a raw JavaScript bridge event into a typed WebsiteJsProxyEvent.
 */
package web.javascript

import com.bravatec.android.lib.webview.js.events.JsProxyEvent

interface JsProxyEventParser {
    fun parseEvent(event: JsProxyEvent): WebsiteJsProxyEvent
}
