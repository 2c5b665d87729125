/*
 * Sets up the web view for this planner variant, supplying request headers, app name, legacy
 * bridge name and a JavaScript proxy listener chosen by event type. Three header values come from
 * lambdas the caller passes in, so each customHeaders call reads their current result rather than
 * a value fixed at construction. The optional tab position is passed only to the main tab
 * listener.
 */
package com.bravatec.android.lib.webview

import android.os.Build
import com.bravatec.android.lib.webview.js.events.JsProxyEvent
import com.bravatec.android.lib.webview.js.listeners.GpPlannerChatbotJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerLoginJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerMainTabJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.GpPlannerModalJsProxyListener
import com.bravatec.android.lib.webview.js.listeners.TkwwJsProxyListener

/**
 * tabPosition may stay null. connectionType, experiments and geoPreferencesId are not called here;
 * they are only invoked when headers are built.
 */
class GpPlannerType(
    appVersionName: String,
    private val tabPosition: Int? = null,
    private val connectionType: () -> String,
    private val experiments: () -> String,
    private val geoPreferencesId: () -> String,
) : TkwwWebViewType(
    appVersionName = appVersionName,
) {

    /**
     * Six headers: the first three follow the same pattern as the other variants, and the last
     * three invoke the supplied lambdas in this order: geo id, connection type, experiments.
     */
    override fun customHeaders(customerUserId: String) = mapOf(
        X_APP_USERS_ANDROID to appVersionName,
        X_APP_USERS_ANDROID_VERSION to Build.VERSION.RELEASE,
        X_APP_USERS_ANDROID_CUSTOMER_USER_ID to customerUserId,
        X_APP_PREFERENCE_GEO_IP_ID to geoPreferencesId.invoke(),
        X_APP_CONNECTION_TYPE to connectionType.invoke(),
        X_APP_EXP to experiments.invoke(),
    )

    override val appName: String = APP_NAME

    override val legacyJsProxyName: String = LEGACY_JS_PROXY_NAME

    /**
     * Returns null when type is null or is anything other than the four JsProxyEvent.GpPlanner
     * entries, so callers must handle a missing listener.
     */
    internal override fun getJsProxyListener(
        type: JsProxyEvent.Type?,
        jsProxy: (JsProxyEvent) -> Unit
    ): TkwwJsProxyListener? = when (type) {
        // Only the main tab listener receives tabPosition, which may be null.
        JsProxyEvent.GpPlanner.MAIN_TAB -> GpPlannerMainTabJsProxyListener(jsProxy = jsProxy, tabPosition = tabPosition)
        JsProxyEvent.GpPlanner.LOGIN -> GpPlannerLoginJsProxyListener(jsProxy = jsProxy)
        JsProxyEvent.GpPlanner.CHAT_BOT -> GpPlannerChatbotJsProxyListener(jsProxy = jsProxy)
        JsProxyEvent.GpPlanner.MODAL -> GpPlannerModalJsProxyListener(jsProxy = jsProxy)
        else -> null
    }

    private companion object {
        const val APP_NAME = "gp-planner"
        const val LEGACY_JS_PROXY_NAME = "androidAppUsersProxy"
        const val X_APP_USERS_ANDROID = "x-app-users-android"
        const val X_APP_USERS_ANDROID_VERSION = "x-app-users-android-version"
        const val X_APP_USERS_ANDROID_CUSTOMER_USER_ID = "x-app-users-android-customer-user-id"
        const val X_APP_PREFERENCE_GEO_IP_ID = "x-app-pref-geo-ip-id"
        const val X_APP_CONNECTION_TYPE = "x-app-connection-type"
        const val X_APP_EXP = "x-app-exp"
    }
}
