/*
 * A WebView subclass that is set up in one step from a config object. prepare stores the root URL
 * and type, applies the settings, and installs a WebViewClient and a WebChromeClient. Each of
 * these clients forwards its callbacks to optional lambdas in the config and falls back to the
 * platform behaviour when a lambda is absent. prepare can also register a JavaScript proxy. Page
 * loads made through loadUrl and navigations taken over by handleOverrideUrl both add the type's
 * custom headers, built from customerUserId. type is lateinit, so prepare must run before any load
 * or proxy setup.
 */
package com.bravatec.android.lib.webview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bravatec.android.lib.webview.extensions.getActivity

/**
 * The default customerUserId is read from Settings.Secure.ANDROID_ID, which is why the hardware-id
 * lint check is silenced; callers can pass their own id, and it is only ever handed to
 * type.customHeaders.
 */
@SuppressLint("HardwareIds")
class TkwwWebView
    /**
     * JvmOverloads generates the (context) and (context, attrs) constructors needed for XML
     * inflation, with the style defaulting to the platform webViewStyle.
     */
    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.webViewStyle,
        private val customerUserId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
    ) : WebViewNestedScrolling(context, attrs, defStyleAttr) {

    // Assigned only in prepare; any read before that, as loadUrl, handleOverrideUrl and the proxy
    // setup do, throws UninitializedPropertyAccessException.
    private lateinit var type: TkwwWebViewType
    var rootUrl: String = ""
        set(v) {
            if (v.isNotEmpty()) {
                field = v
            }
        }

    @SuppressLint("JavascriptInterface")
    private fun prepare(config: TkwwJsProxyConfig) {
        // The proxy is attached only when jsListener is a one-argument function and the type maps
        // config.type and the listener to a non-null proxy; otherwise nothing is registered.
        config.jsListener
            .takeIf { it is Function1<*, *> }
            ?.let { jsListener ->
                type.getJsProxyListener(config.type, jsListener)?.let { proxy ->
                    type.legacyJsProxyName?.takeIf { it.isNotEmpty() }?.let { addJavascriptInterface(proxy, it) }
                    // The same proxy object is registered under the legacy name, when it is
                    // present and not empty, and under the current name, so pages that use either
                    // name reach it.
                    type.jsProxyName.takeIf { it.isNotEmpty() }?.let { addJavascriptInterface(proxy, it) }
                }
            }
    }

    override fun loadUrl(url: String) {
        // Passes an empty map so that a plain loadUrl still goes through the header-merging
        // overload.
        loadUrl(url, mutableMapOf())
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun prepare(settings: TkwwWebViewConfig.Settings) {
        // The config@ label separates the config's fields from the WebSettings properties of the
        // same name, such as mixedContentMode and userAgent.
        settings.apply config@{
            this@TkwwWebView.settings.apply {
                setGeolocationEnabled(isGeolocationEnabled)
                javaScriptEnabled = isJavaScriptEnabled
                mixedContentMode = this@config.mixedContentMode
                domStorageEnabled = isDomStorageEnabled
                databaseEnabled = isDatabaseEnabled
                // A standard user agent is "acme <appName>/android/<appVersionName>" plus the
                // configured agent if one is set; appName "X", version "1.2" and userAgent "Foo"
                // give "acme X/android/1.2 Foo". In the other branch the agent is replaced, and
                // onUserAgentChanged fires, only for a non-null value.
                if (isStandardUserAgent) {
                    userAgentString = formatUnifiedUserAgent(type, this@config.userAgent).also {
                        onUserAgentChanged?.invoke(it)
                    }
                } else {
                    this@config.userAgent?.let {
                        userAgentString = it
                        onUserAgentChanged?.invoke(it)
                    }
                }
                builtInZoomControls = this@config.builtInZoomControls
                displayZoomControls = this@config.displayZoomControls
                useWideViewPort = this@config.useWideViewPort
                loadWithOverviewMode = this@config.loadWithOverviewMode
                // A null layoutAlgorithm leaves the WebView's current algorithm untouched.
                this@config.layoutAlgorithm?.let { layoutAlgorithm = it }
                cacheMode = this@config.cacheMode
                setSupportMultipleWindows(this@config.supportMultipleWindows)
                javaScriptCanOpenWindowsAutomatically = this@config.javaScriptCanOpenWindowsAutomatically
            }
        }
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        // The custom headers go in first and the caller's headers after them, so a caller header
        // with the same key overrides the type's value.
        val headers = mutableMapOf<String, String>().apply {
            if (type.sendCustomHeaders) {
                putAll(type.customHeaders(customerUserId))
            }
            putAll(additionalHttpHeaders)
        }
        // Goes straight to WebView.loadUrl, so this override is not entered again.
        callSuperLoadUrl(url, headers)
    }

    private fun prepare(client: TkwwWebViewConfig.WebChromeClient) {
        // Boolean-returning callbacks use the lambda's result, or super's when the lambda is null;
        // notification callbacks run super first and then the lambda.
        webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(window: WebView?) {
                super.onCloseWindow(window)
                client.onCloseWindow?.invoke()
            }

            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?,
            ): Boolean {
                // The result tells WebView whether the app will take resultMsg and provide the new
                // window.
                return client.onCreateWindow?.invoke(resultMsg) ?: super.onCreateWindow(
                    view,
                    isDialog,
                    isUserGesture,
                    resultMsg,
                )
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?,
            ) {
                // super is not called here, so the prompt is answered only through the lambda's
                // use of callback.
                client.onGeolocationPermissionsShowPrompt?.invoke(origin, callback)
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                client.onHideCustomView?.invoke()
            }

            override fun onJsBeforeUnload(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?,
            ): Boolean {
                return client.onJsBeforeUnload?.invoke(result) ?: super.onJsBeforeUnload(
                    view,
                    url,
                    message,
                    result,
                )
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?,
            ): Boolean {
                return client.onJsConfirm?.invoke(url, message, result)
                    ?: super.onJsConfirm(view, url, message, result)
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                client.onProgressChanged?.invoke(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                client.onReceivedTitle?.invoke(title)
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                // The lambda also receives the whole client config next to the view and callback.
                client.onShowCustomView?.invoke(view, callback, client)
            }

            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?,
            ): Boolean {
                return client.onShowFileChooser?.invoke(filePathCallback, fileChooserParams)
                    ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
            }
        }
    }

    private fun prepare(client: TkwwWebViewConfig.WebViewClient) {
        webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // The lambda gets the URL and two continuations. The first loads the URL itself
                // with custom headers via handleOverrideUrl, or falls back to super when view is
                // null. The second defers to the default decision. With no lambda, the default
                // decision applies.
                return client.onShouldOverride?.invoke(
                    url,
                    {
                        view?.run { handleOverrideUrl(this, it) }
                        ?: super.shouldOverrideUrlLoading(view, it)
                    },
                    { super.shouldOverrideUrlLoading(view, url) },
                ) ?: super.shouldOverrideUrlLoading(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Same contract for the request-based overload; a null request passes a null URL
                // to the lambda.
                return client.onShouldOverride?.invoke(
                    request?.url?.toString(),
                    {
                        view?.run { handleOverrideUrl(this, it) }
                        ?: super.shouldOverrideUrlLoading(view, request)
                    },
                    { super.shouldOverrideUrlLoading(view, request) },
                ) ?: super.shouldOverrideUrlLoading(view, request)
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                client.doUpdateVisitedHistory?.invoke(url, isReload)
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                client.onPageCommitVisible?.invoke()
            }

            override fun onPageFinished(view: WebView?, pageUrl: String?) {
                super.onPageFinished(view, pageUrl)
                client.onPageFinished?.invoke(pageUrl)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                client.onPageStarted?.invoke(url, favicon)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                client.onReceivedError?.apply {
                    // Only main-frame failures reach the lambda; errors on subresources such as
                    // images or scripts are dropped.
                    takeIf { request?.isForMainFrame == true }?.invoke(
                        request?.url?.toString(),
                        error?.errorCode,
                        error?.description?.toString(),
                    )
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?,
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                client.onReceivedHttpError?.invoke(request, errorResponse)
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?,
            ) {
                // When a lambda is set, super is skipped, so the lambda alone decides whether to
                // call proceed or cancel on handler.
                val onSslError = client.onReceivedSslError
                if (onSslError == null) {
                    super.onReceivedSslError(view, handler, error)
                } else {
                    onSslError.invoke(handler, error)
                }
            }

            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?,
            ): WebResourceResponse? {
                // With no lambda this returns null and WebView loads the resource itself; the
                // lambda gets a thunk that yields the default response.
                return client.shouldInterceptRequest?.invoke(request) {
                    super.shouldInterceptRequest(view, request)
                }
            }
        }
    }

    private fun prepare(config: TkwwWebViewConfig) {
        rootUrl = config.rootUrl
        // type must be set before the settings are applied, because formatUnifiedUserAgent reads
        // it.
        type = config.type
        prepare(config.settings)
        prepare(config.webViewClient)
        prepare(config.webChromeClient)
    }

    fun prepare(webViewConfig: TkwwWebViewConfig, config: TkwwJsProxyConfig? = null) {
        prepare(webViewConfig)
        // The JS proxy is prepared after the main config, since it needs type to be set.
        config?.let { prepare(it) }
    }

    private fun formatUnifiedUserAgent(type: TkwwWebViewType, userAgent: String?): String {
        return StringBuilder().apply {
            append("acme ${type.appName}/android/${type.appVersionName}")
            userAgent?.let {
                append(" $it")
            }
        }.toString()
    }
    // Builds only the type's custom headers, loads the URL in view and returns true, which marks
    // the navigation as handled; when view is this class, its loadUrl override merges the same
    // headers again.
    internal fun handleOverrideUrl(view: WebView, url: String): Boolean =
        with(
            mutableMapOf<String, String>().apply {
                if (this@TkwwWebView.type.sendCustomHeaders) {
                    putAll(this@TkwwWebView.type.customHeaders(customerUserId))
                }
            },
        ) {
            view.loadUrl(url, this)
            true
        }

    @SuppressLint("JavascriptInterface")
    override fun addJavascriptInterface(proxy: Any, name: String) {
        super.addJavascriptInterface(proxy, name)
    }

    internal fun callSuperLoadUrl(url: String, customHeaders: MutableMap<String, String>) {
        super.loadUrl(url, customHeaders)
    }

    override fun canGoBack(): Boolean {
        return try {
            val webBackForwardList = copyBackForwardList()
            val currentItem = webBackForwardList.getItemAtIndex(
                webBackForwardList.currentIndex - 1,
            )
            super.canGoBack() && currentItem?.url != "about:blank"
        } catch (e: Exception) {
            // Defensive.
            false
        }
    }

    /**
     * Clears history and cache, runs [onLoadUrl], then pauses and destroys this view.
     */
    fun destroyWebView(onLoadUrl: () -> Unit) {
        // History and cache are cleared before onLoadUrl runs and the view is destroyed after it,
        // so onLoadUrl still acts on a live view; the view must not be used after destroy.
        removeAllViews()
        clearHistory()
        clearCache(true)
        onLoadUrl()
        onPause()
        removeAllViews()
        destroyDrawingCache()
        destroy()
    }

    fun evaluateJavascript(script: String?, onScript: ((script: String) -> Unit)? = null) {
        // Null or empty scripts return early, and onScript is never called for them.
        if (script.isNullOrEmpty()) return
        // The script runs on the host activity's UI thread; if the context resolves to no
        // activity, it is silently not run.
        context
            .getActivity()
            ?.runOnUiThread {
                super.evaluateJavascript(script, onScript?.let { callback -> ValueCallback<String> { callback(it) } })
            }
    }

    fun isHome(): Boolean = try {
        val rootUri = Uri.parse(rootUrl)
        val currentUri = url?.let { Uri.parse(it) }
        rootUri.host == currentUri?.host && rootUri.pathSegments == currentUri?.pathSegments
    } catch (e: Throwable) {
        e.printStackTrace()
        false
    }
}
