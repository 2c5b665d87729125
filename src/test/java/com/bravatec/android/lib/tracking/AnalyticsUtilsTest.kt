/*
 * Starts Koin with libTrackingModule and two recording TrackingLibrary objects. It checks that a
 * single track call reaches both, in list order, with the same event name and parameters.
 */
package com.bravatec.android.lib.tracking

import android.app.Application
import com.bravatec.android.lib.tracking.di.libTrackingModule
import com.bravatec.android.lib.tracking.model.TrackingLibrary
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsUtilsTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun trackReachesEveryTrackingLibraryInOrder() {
        val calls = mutableListOf<String>()
        // Each library records its name, the event and the album parameter. Consent changes do
        // nothing here.
        fun library(name: String) = object : TrackingLibrary {
            override fun track(event: String, params: Map<String, Serializable?>?) {
                calls.add("$name:$event:${params?.get("album")}")
            }

            override fun changePrivacyConsent(authorized: Boolean) = Unit
        }
        val analytics = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(libTrackingModule(listOf(library("firebase"), library("appsflyer"))))
        }.koin.get<AnalyticsUtils>()

        // The parameter map reaches every library unchanged.
        analytics.track("albumOpened", mapOf("album" to "US123"))

        assertEquals(listOf("firebase:albumOpened:US123", "appsflyer:albumOpened:US123"), calls)
    }
}
