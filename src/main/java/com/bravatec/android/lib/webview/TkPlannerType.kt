/*
 * Sets up the web view for this planner variant. The caller can set the bridge name and must
 * decide whether custom headers are sent, and the listener is chosen by event type. Its headers
 * carry only the app version name and the Android release.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.TkPlannerFragmentJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkPlannerTrackingJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

/**
 * legacyJsProxyName falls back to the constant below; sendCustomHeaders has no default, so every
 * caller must choose it.
 */
class TkPlannerType(
    appVersionName: String,
    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME,
    override val sendCustomHeaders: Boolean
) : TkwwWebViewType(
    appVersionName = appVersionName
) {

    /**
     * The customerUserId parameter is not used when building these two headers.
     */
    override fun customHeaders(customerUserId: String) = mapOf(
        X_TK_APP_USERS_ANDROID to appVersionName,
        X_TK_APP_USERS_ANDROID_VERSION to Build.VERSION.RELEASE
    )

    override val appName: String = APP_NAME

    /**
     * Only the FRAGMENT and TRACKING entries of JsProxyEvent.TkPlanner yield a listener; null or
     * any other type gives null.
     */
    internal override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener? = when (type) {
        JsProxyEvent.TkPlanner.FRAGMENT -> TkPlannerFragmentJsProxyListener(jsProxy = jsProxy)
        JsProxyEvent.TkPlanner.TRACKING -> TkPlannerTrackingJsProxyListener(jsProxy = jsProxy)
        else -> null
    }

    private companion object {
        const val APP_NAME = "tk-planner"
        const val LEGACY_JS_PROXY_NAME = "androidAppTKPlannerProxy"
        const val X_TK_APP_USERS_ANDROID = "x-tk-app-users-android"
        const val X_TK_APP_USERS_ANDROID_VERSION = "x-tk-app-users-android-version"
    }
}
