/*
 * Builds RemoteConfigProvider over a RemoteConfigRepository that wraps the FirebaseRemoteConfig
 * singleton, collects the mute flag, then drains the main looper and checks every flag against the
 * expected defaults.
 */
package app.config

import android.app.Application
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigRepository

/**
 * J17: the remote feature flags. No Remote Config server can be reached, so after the fetch the
 * flags are the defaults the app sets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigProviderTest {

    @Test
    fun flagsFallBackToTheAppDefaultsWhenTheFetchFails() {
        val flags = RemoteConfigProvider(RemoteConfigRepository(FirebaseRemoteConfig.getInstance(), true))
        var loaded: Boolean? = null

        // runBlocking waits for collectMuteState to return. Idling the main looper afterwards runs
        // whatever the fetch posted to the main thread before the flags are read.
        runBlocking { flags.collectMuteState { loaded = it } }
        shadowOf(Looper.getMainLooper()).idle()

        // A value of false, rather than null, shows the callback was actually called.
        assertEquals(false, loaded)
        assertTrue(flags.isEnabled())
        assertTrue(flags.isPlaying())
        assertEquals(7, flags.getVolume())
        assertFalse(flags.isVisible())
        assertFalse(flags.isLocked())
        assertFalse(flags.isPaused())
    }
}
