/*
 * Maps a raw bridge event to a typed event by its name, decoding its JSON payload with the
 * injected Json into the matching class.
 */
package web.javascript

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement

class JsProxyEventParserImpl(
    private val json: Json
) : JsProxyEventParser {

    override fun parseEvent(event: JsProxyEvent): WebsiteJsProxyEvent {
        // Names must match exactly. Any other name gives UnknownEvent without decoding, while a
        // payload lacking a required field makes decoding throw.
        return when (event.event) {
            "appJavascript" -> json.decodeFromJsonElement<WebsiteJsProxyEvent.AppJavascript>(
                event.eventData
            )

            "appLinking" -> json.decodeFromJsonElement<WebsiteJsProxyEvent.AppLinking>(
                event.eventData
            )

            "uploader" -> json.decodeFromJsonElement<WebsiteJsProxyEvent.Uploader>(
                event.eventData
            )

            else -> WebsiteJsProxyEvent.UnknownEvent
        }
    }
}
