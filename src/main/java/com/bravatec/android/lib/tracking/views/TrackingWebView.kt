/*
 * A WebView with JavaScript and DOM storage turned on, which passes page start and finish to
 * optional handlers and runs scripts through evaluateJavascript, logging them when asked. A load
 * call may carry a one-shot handler that the next page finish runs and then clears, while the
 * start and finish handlers stay for every page.
 */
package com.bravatec.android.lib.tracking.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Hidden web view that runs the tracking pages and scripts of web-based trackers.
 */
@SuppressLint("SetJavaScriptEnabled")
class TrackingWebView(context: Context) : WebView(context) {
    private var onPageStarted: (() -> Unit)? = null
    private var onPageFinished: (() -> Unit)? = null
    /**
     * One-shot: set by load and cleared after the first page finish that follows.
     */
    private var onLoaded: (() -> Unit)? = null
    private var debugEventTrack = false

    init {
        // JavaScript must be on for track's scripts to run; DOM storage lets the pages' scripts
        // use web storage.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                onPageStarted?.invoke()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                onPageFinished?.invoke()
                onLoaded?.invoke()
                // Cleared after running, so later pages or navigations in the same view do not run
                // it again.
                onLoaded = null
            }
        }
    }

    fun setOnPageStarted(block: () -> Unit) {
        onPageStarted = block
    }

    fun setOnPageFinished(block: () -> Unit) {
        onPageFinished = block
    }

    /** When on, every tracked script is written to the log. */
    fun setDebugEventTrack(enabled: Boolean) {
        debugEventTrack = enabled
    }

    /** Runs [javascript] in the loaded page; [callback] gets the script's result. */
    fun track(javascript: String, callback: ((String) -> Unit)?) {
        if (debugEventTrack) Log.d("TrackingWebView", javascript)
        // A null callback still runs the script and discards the result. evaluateJavascript
        // delivers the value as JSON text, for example "null" when the script returns nothing.
        evaluateJavascript(javascript) { result -> callback?.invoke(result) }
    }

    /**
     * Loads [url] with [headers], or posts [postData] to it when given; [onLoaded] runs once the
     * page has finished loading.
     */
    fun load(url: String, headers: Map<String, String>, postData: String?, onLoaded: (() -> Unit)?) {
        // Stored before loading starts so the finish callback can see it. A second load before the
        // first finishes replaces it.
        this.onLoaded = onLoaded
        // When posting, headers are not sent because postUrl takes none. The body is the UTF-8
        // bytes of postData.
        if (postData != null) postUrl(url, postData.toByteArray()) else loadUrl(url, headers)
    }
}
