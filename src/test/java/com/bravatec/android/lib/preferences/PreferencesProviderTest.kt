/*
 * Gets PreferencesProvider from libPreferencesModule. It writes to a file named session and to the
 * default file, which is reached by leaving out the name. The checks show the two files never
 * share keys: a key stored in one reads as null, or as the given default, in the other.
 */
package com.bravatec.android.lib.preferences

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreferencesProviderTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun namedAndDefaultFilesKeepTheirOwnValues() {
        val prefs = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(libPreferencesModule)
        }.koin.get<PreferencesProvider>()

        prefs.putString("session", "album_code", "US123")
        prefs.putString("session", "album_name", "Ann & Bob")
        prefs.putInt(key = "launches", value = 3)

        assertEquals("US123", prefs.getString("session", "album_code"))
        // album_code exists only in the session file, so the default file returns null.
        assertNull(prefs.getString(key = "album_code"))
        assertEquals(3, prefs.getInt(key = "launches"))
        // The session file has no launches key, so the default of 7 is returned.
        assertEquals(7, prefs.getInt("session", "launches", 7))
        // Returns only the session file's keys that start with album_, each kept whole with its
        // value.
        assertEquals(
            mapOf("album_code" to "US123", "album_name" to "Ann & Bob"),
            prefs.getStringsWithPrefix("session", "album_")
        )

        // remove takes several keys in one call.
        prefs.remove("session", "album_code", "album_name")
        assertFalse(prefs.contains("session", "album_code"))
        assertTrue(prefs.contains(key = "launches"))
    }
}
