/*
 * Sets up the web view for this app variant by overriding TkwwWebViewType members: the request
 * headers, the app name, the legacy JavaScript bridge name and the factory for the JavaScript
 * proxy listener.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpBusinessJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

class GpBusinessType(
    appVersionName: String,
) : TkwwWebViewType(
    appVersionName = appVersionName,
) {

    /**
     * Builds a new map on each call that pairs the app version name, the device's Android release
     * string and the given customer user id with the vendor header names declared below.
     */
    override fun customHeaders(customerUserId: String) = mapOf(
        X_APP_VENDORS_ANDROID to appVersionName,
        X_APP_VENDORS_ANDROID_VERSION to Build.VERSION.RELEASE,
        X_APP_VENDORS_ANDROID_CUSTOMER_USER_ID to customerUserId,
    )

    override val appName: String = APP_NAME

    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME

    /**
     * The type argument is ignored, so every request gets a GpBusinessJsProxyListener and this
     * never returns null.
     */
    internal override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = GpBusinessJsProxyListener(jsProxy = jsProxy)

    private companion object {
        const val APP_NAME = "gp-business"
        const val LEGACY_JS_PROXY_NAME = "androidAppVendorsProxy"
        const val X_APP_VENDORS_ANDROID = "x-app-vendors-android"
        const val X_APP_VENDORS_ANDROID_VERSION = "x-app-vendors-android-version"
        const val X_APP_VENDORS_ANDROID_CUSTOMER_USER_ID = "x-app-vendors-android-customer-user-id"
    }
}
