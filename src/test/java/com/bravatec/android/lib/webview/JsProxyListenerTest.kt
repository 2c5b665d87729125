/*
 * Feeds raw strings to GpGuestJsProxyListener as a page would, and collects the events its
 * callback receives. Only a message with an event field and an eventData object becomes an event.
 * Text that is not JSON, and JSON without event, are dropped without throwing.
 */
package com.bravatec.android.lib.webview

import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpGuestJsProxyListener
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Test

class JsProxyListenerTest {
    @Test
    fun pageMessagesBecomeEventsAndMalformedOnesAreIgnored() {
        val events = mutableListOf<JsProxyEvent>()
        val proxy = GpGuestJsProxyListener { events.add(it) }

        proxy.postMessage("""{"event":"uploader","eventData":{"callback":"onPicked"}}""")
        proxy.postMessage("not json")
        proxy.postMessage("""{"eventData":{}}""")

        assertEquals(1, events.size)
        assertEquals("uploader", events[0].event)
        assertEquals("onPicked", events[0].eventData.jsonObject["callback"]?.jsonPrimitive?.content)
    }
}
