package com.bravatec.android.lib.tracking.utils

import java.io.Serializable

/**
 * A collection of tracking utilities that any feature can use.
 *
 */
interface AnalyticsUtils {

    /**
     * This is the user agent from the tracking webview.
     */
    val trackingWebViewUserAgent: String

    /**
     * Send a track event to different providers.
     *
     * @param event     Event name
     * @param params    Event parameters (optional)
     */
    fun track(event: String, params: Map<String, Serializable?>? = null)

    /**
     * Load a url in the tracking web view.
     *
     * @param url       Url to load
     * @param headers   Headers (optional)
     * @param postData  Post body (optional)
     * @param function  Function to be executed after the load (optional)
     */
    fun loadTrackingWebView(
        url: String,
        headers: Map<String, String> = emptyMap(),
        postData: String? = null,
        function: (() -> Unit)? = null
    )

    /**
     * Reload the tracking web view.
     *
     */
    fun reloadTrackingWebView()

    /**
     * Send a track event to a javascript tracking provider.
     *
     * @param javascript    Javascript
     * @param function      Function to be executed after the track (optional)
     */
    fun trackInWebView(javascript: String, function: ((String) -> Unit)? = null)
}
