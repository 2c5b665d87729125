/*
 * Gives tests an AnalyticsUtils whose track appends each event name to a list the caller owns,
 * dropping the parameters. Every web-view member does nothing.
 */
package start

import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import java.io.Serializable

/** An analytics stand-in that adds each tracked event's name to [events] and does nothing else. */
fun recordingAnalytics(events: MutableList<String>): AnalyticsUtils = object : AnalyticsUtils {
    override val trackingWebViewUserAgent = ""
    // Names are appended in call order, so a test can assert on the sequence of events as well as
    // on their presence.
    override fun track(event: String, params: Map<String, Serializable?>?) { events += event }
    override fun loadTrackingWebView(url: String, headers: Map<String, String>, postData: String?, function: (() -> Unit)?) = Unit
    override fun reloadTrackingWebView() = Unit
    override fun trackInWebView(javascript: String, function: ((String) -> Unit)?) = Unit
}
