/*
 * Holds a fixed description of a WebView setup: the root URL, a TkwwWebViewType, and three nested
 * holders for settings values, WebViewClient callbacks and WebChromeClient callbacks. Every
 * property is a read-only val set at construction. Each nested holder can be built with no
 * arguments, so a caller can pass only the URL and type. Callbacks default to null, so a consumer
 * can tell an unset hook from a supplied one.
 */
package com.bravatec.android.lib.webview

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.CustomViewCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings

import functions.TriConsumer

class TkwwWebViewConfig(
    val rootUrl: String,
    val type: TkwwWebViewType,
    val settings: Settings = Settings(),
    val webViewClient: WebViewClient = WebViewClient(),
    val webChromeClient: WebChromeClient = WebChromeClient()
) {

    /**
     * The defaults turn on JavaScript, DOM storage, database and geolocation, use WebSettings
     * mixed-content compatibility mode and LOAD_DEFAULT caching, and leave zoom controls, wide
     * viewport, overview mode and multiple windows off. userAgent and layoutAlgorithm are null
     * unless given.
     */
    class Settings(
        val isGeolocationEnabled: Boolean = true,
        val isJavaScriptEnabled: Boolean = true,
        val mixedContentMode: Int = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
        val isDomStorageEnabled: Boolean = true,
        val isDatabaseEnabled: Boolean = true,
        val isStandardUserAgent: Boolean = false,
        val userAgent: String? = null,
        val onUserAgentChanged: ((String) -> Unit)? = null,
        val builtInZoomControls: Boolean = false,
        val displayZoomControls: Boolean = false,
        val useWideViewPort: Boolean = false,
        val loadWithOverviewMode: Boolean = false,
        val layoutAlgorithm: WebSettings.LayoutAlgorithm? = null,
        val cacheMode: Int = WebSettings.LOAD_DEFAULT,
        val supportMultipleWindows: Boolean = false,
        val javaScriptCanOpenWindowsAutomatically: Boolean = false
    )

    /**
     * Every hook is nullable. shouldInterceptRequest receives the request along with a function
     * that yields a WebResourceResponse?, so the callback can return that result or one of its
     * own.
     */
    class WebViewClient(
        val onPageStarted: ((String?, Bitmap?) -> Unit)? = null,
        val onShouldOverride: TriConsumer<String?, (String) -> Boolean, () -> Boolean, Boolean>? = null,
        val onPageFinished: ((String?) -> Unit)? = null,
        val onReceivedError: TriConsumer<String?, Int?, String?, Unit>? = null,
        val onReceivedSslError: ((SslErrorHandler?, SslError?) -> Unit)? = null,
        val onReceivedHttpError: ((WebResourceRequest?, WebResourceResponse?) -> Unit)? = null,
        val shouldInterceptRequest: ((WebResourceRequest?, () -> WebResourceResponse?) -> WebResourceResponse?)? = null,
        val doUpdateVisitedHistory: ((String, Boolean) -> Unit)? = null,
        val onPageCommitVisible: (() -> Unit)? = null
    )

    /**
     * onShowCustomView takes a value of this same holder type as its third argument.
     * onShowFileChooser, onJsConfirm, onCreateWindow and onJsBeforeUnload each return a Boolean
     * result.
     */
    class WebChromeClient(
        val onReceivedTitle: ((String?) -> Unit)? = null,
        val onProgressChanged: ((Int) -> Unit)? = null,
        val onGeolocationPermissionsShowPrompt: ((String?, GeolocationPermissions.Callback?) -> Unit)? = null,
        val onShowCustomView: TriConsumer<View?, CustomViewCallback?, WebChromeClient, Unit>? = null,
        val onHideCustomView: (() -> Unit)? = null,
        val onShowFileChooser: ((ValueCallback<Array<Uri>>?, FileChooserParams?) -> Boolean)? = null,
        val onJsConfirm: TriConsumer<String?, String?, JsResult?, Boolean>? = null,
        val onCreateWindow: ((Message?) -> Boolean)? = null,
        val onCloseWindow: (() -> Unit)? = null,
        val onJsBeforeUnload: ((JsResult?) -> Boolean)? = null
    )
}
