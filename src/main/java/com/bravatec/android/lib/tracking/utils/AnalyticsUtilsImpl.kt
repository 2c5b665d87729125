package com.bravatec.android.lib.tracking.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bravatec.android.lib.tracking.extensions.showEventToast
import com.bravatec.android.lib.tracking.log.AnalyticsEvent
import com.bravatec.android.lib.tracking.log.AnalyticsLogger
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.bravatec.android.lib.tracking.views.TrackingWebView
import java.io.Serializable

/**
 * Implementation of [AnalyticsUtils].
 * This utils uses the tracking libraries that we have been set and the tracking web view that we want.
 *
 * @property trackingLibraryList    List of the tracking libraries we want to use.
 * @property trackingWebView        Tracking Web View.
 * @property debugEventTrack        Option to log the tracked events in the analytics logger and show them as a toast.
 * @property analyticsLogger        The analytics logger that records the tracked events.
 *
 */
internal class AnalyticsUtilsImpl(
    private val context: Context,
    private val trackingLibraryList: List<TrackingLibrary>,
    private val trackingWebView: TrackingWebView?,
    private val debugEventTrack: Boolean,
    private val analyticsLogger: AnalyticsLogger
) : AnalyticsUtils {

    /**
     * Created lazily on the first web view call and bound to the main looper, so posted work
     * always runs on the UI thread.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Empty string when there is no tracking web view or it has no settings.
     */
    override val trackingWebViewUserAgent: String
        get() = trackingWebView?.settings?.userAgentString.orEmpty()

    /**
     * Send a track event to the different tracking libraries.
     * If the debug event track option is active, it logs the tracked event and shows it as a toast.
     *
     * @param event     Event name
     * @param params    Event parameters (optional)
     */
    override fun track(event: String, params: Map<String, Serializable?>?) {
        // Every library gets the same event and params, in list order. An empty list sends
        // nothing.
        trackingLibraryList.forEach { trackingLibrary ->
            trackingLibrary.track(event, params)
        }
        // Debug logging and the toast run only after all libraries were called, and only when
        // debugEventTrack is set.
        if (debugEventTrack) {
            analyticsLogger.add(AnalyticsEvent.Native(event))
            context.showEventToast(event)
        }
    }

    /**
     * Send a track event to the tracking web view.
     *
     * @param javascript     Javascript
     * @param function    Function to be executed after the track (optional)
     */
    override fun trackInWebView(javascript: String, function: ((String) -> Unit)?) {
        // Android web views must be used on the main thread, so the call is posted. It runs after
        // this method returns, and with no web view the callback is never invoked.
        mainHandler.post {
            trackingWebView?.track(javascript, function)
        }
    }

    override fun loadTrackingWebView(
        url: String,
        headers: Map<String, String>,
        postData: String?,
        function: (() -> Unit)?
    ) {
        // Not posted to the main thread, unlike trackInWebView, so this runs on the caller's
        // thread.
        trackingWebView?.load(url, headers, postData, function)
    }

    override fun reloadTrackingWebView() {
        trackingWebView?.reload()
    }
}
