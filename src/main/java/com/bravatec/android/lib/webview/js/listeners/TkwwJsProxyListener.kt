/*
 * Bridge between page JavaScript and the app. The page's postMessage string is parsed as JSON and
 * passed on as a JsProxyEvent. Subclasses only pick the callback and add no behaviour.
 */
package com.bravatec.android.lib.webview.js.listeners

import android.webkit.JavascriptInterface
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Object exposed to the page with addJavascriptInterface. The page calls
 * `postMessage('{"event": "...", "eventData": {...}}')`; each message becomes a [JsProxyEvent]
 * for [jsProxy]. A message that is not such a JSON object is ignored.
 */
abstract class TkwwJsProxyListener(private val jsProxy: (JsProxyEvent) -> Unit) {
    /**
     * The annotation is what makes the method callable from page script. The WebView calls it on a
     * thread of its own, not the main thread, so jsProxy runs there too.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        val json = runCatching { Json.parseToJsonElement(message).jsonObject }.getOrNull() ?: return
        // A message with no "event" key is dropped. content gives the text without quotes:
        // {"event":"close"} yields close.
        val event = json["event"]?.jsonPrimitive?.content ?: return
        // A missing payload becomes JsonNull, so eventData is never null.
        jsProxy(JsProxyEvent(event, json["eventData"] ?: JsonNull))
    }
}
