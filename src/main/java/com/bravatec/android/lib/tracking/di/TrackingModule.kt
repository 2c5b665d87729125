/*
 * Builds a Koin module that registers the analytics utilities and the logger as singletons, each
 * bound to its interface. The utilities receive the caller's library list, the debug flag, the
 * injected context and logger, and an optional tracking web view. That web view's page-start and
 * page-finish callbacks forward to the caller's hooks.
 */
package com.bravatec.android.lib.tracking.di

import android.webkit.WebView
import com.bravatec.android.lib.tracking.log.AnalyticsLogger
import com.bravatec.android.lib.tracking.log.AnalyticsLoggerImpl
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.bravatec.android.lib.tracking.utils.AnalyticsUtilsImpl
import com.bravatec.android.lib.tracking.views.TrackingWebView
import org.koin.dsl.bind
import org.koin.dsl.module

fun libTrackingModule(
    trackingLibraryList: List<TrackingLibrary> = emptyList(),
    debugEventTrack: Boolean = false,
    onTrackingWebViewPageStarted: ((WebView) -> Unit)? = null,
    onTrackingWebViewPageFinished: ((WebView) -> Unit)? = null
) = module {
    single {
        AnalyticsUtilsImpl(
            context = get(),
            trackingLibraryList = trackingLibraryList,
            // Falls back to no web view when it cannot be created
            trackingWebView = try {
                // The web view is created with the injected context when the utilities singleton
                // is first built.
                TrackingWebView(get()).apply {
                    setOnPageStarted {
                        // Either hook may be null, in which case that page event does nothing.
                        onTrackingWebViewPageStarted?.invoke(this)
                    }
                    setOnPageFinished {
                        onTrackingWebViewPageFinished?.invoke(this)
                    }
                    setDebugEventTrack(debugEventTrack)
                }
            } catch (exception: Exception) {
                null
            },
            debugEventTrack = debugEventTrack,
            analyticsLogger = get()
        )
    } bind AnalyticsUtils::class

    single { AnalyticsLoggerImpl() } bind AnalyticsLogger::class
}
