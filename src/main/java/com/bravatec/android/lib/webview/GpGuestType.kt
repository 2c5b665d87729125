/*
 * Sets up the web view for this app variant by overriding TkwwWebViewType members: the request
 * headers, the app name, the legacy JavaScript bridge name and the factory for the JavaScript
 * proxy listener.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpGuestJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

class GpGuestType(
    appVersionName: String,
) : TkwwWebViewType(
    appVersionName = appVersionName,
) {

    /**
     * Builds a new map on each call that pairs the app version name, the device's Android release
     * and the given customer user id with this variant's own header names.
     */
    override fun customHeaders(customerUserId: String) = mapOf(
        X_APP_WEDSHOOTS_ANDROID to appVersionName,
        X_APP_WEDSHOOTS_ANDROID_VERSION to Build.VERSION.RELEASE,
        X_APP_WEDSHOOTS_ANDROID_CUSTOMER_USER_ID to customerUserId,
    )

    override val appName: String = APP_NAME

    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME

    /**
     * Any type, null included, gets a GpGuestJsProxyListener, so the result is never null.
     */
    internal override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener = GpGuestJsProxyListener(jsProxy = jsProxy)

    private companion object {
        const val APP_NAME = "gp-guest"
        const val LEGACY_JS_PROXY_NAME = "androidAppWedshootsProxy"
        const val X_APP_WEDSHOOTS_ANDROID = "x-app-wedshoots-android"
        const val X_APP_WEDSHOOTS_ANDROID_VERSION = "x-app-wedshoots-android-version"
        const val X_APP_WEDSHOOTS_ANDROID_CUSTOMER_USER_ID = "x-app-wedshoots-android-customer-user-id"
    }
}
