/*
 * Builds NetworkManagerImpl from the system connectivity and telephony services. A
 * NetworkStatusLiveDataImpl is built over the same connectivity service. The test then clears
 * Robolectric's active network. The manager reads the current network on each call, so the change
 * shows at once.
 */
package com.bravatec.android.lib.android.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkManagerTest {
    @Test
    fun statusFollowsTheActiveNetwork() {
        val context = RuntimeEnvironment.getApplication()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val manager = NetworkManagerImpl(connectivity, context.getSystemService(TelephonyManager::class.java))
        val status = NetworkStatusLiveDataImpl(connectivity, manager)
        val seen = mutableListOf<Boolean>()
        // Observing forever makes the LiveData active, and it emits true once for the default
        // network.
        status.observeForever { seen.add(it) }

        assertTrue(manager.isInternetAvailable())
        // UnknownHostException counts as a connection failure; IllegalStateException does not.
        assertTrue(manager.isConnectionException(UnknownHostException()))
        assertFalse(manager.isConnectionException(IllegalStateException()))
        assertEquals(listOf(true), seen)

        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertFalse(manager.isInternetAvailable())
        // With no active network the connection type is an empty string, not null.
        assertEquals("", manager.connectionType)
    }
}
