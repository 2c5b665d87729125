/*
 * Runs the app's start-up path against real preferences on the Robolectric application. The test
 * seeds keys as an older install left them and builds MigratorToV4 with a recording analytics sink
 * and two lambdas that record what the migrator hands on. It then runs StartupInitializer and
 * checks the recorded output and that a legacy key is gone.
 */
package startup

import android.app.Application
import app.migration.MigratorToV4
import app.preferences.PreferencesName
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.lorlera.android.core.migration.models.SessionInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.recordingAnalytics

/**
 * J1/J21: the start-up work moves the session an app version before 4.0 kept in preferences into
 * the session store and drops the legacy keys.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupMigrationTest {

    private val events = mutableListOf<String>()

    private val analytics = recordingAnalytics(events)

    /**
     * startKoin throws when a Koin context is already running, so each test's context is stopped
     * here.
     */
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun startMovesTheLegacySessionOfAnOlderVersion() {
        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(libPreferencesModule)
        }.koin
        val preferences = koin.get<PreferencesProvider>()
        // The expected ("phone-1", "US") pair checked below matches the "US" suffix and the value
        // of SAVED_IDPHONE_US.
        preferences.putString(PreferencesName.APP_INFO.value, "lastAppVersion", "3.9.1")
        preferences.putString(key = "SAVED_IDPHONE_US", value = "phone-1")
        preferences.putString(key = "NEW_ID_PHONE", value = "phone-1")
        // The "legacy" file name is also the migrator's first name argument, and the SessionInput
        // asserted below must carry these three keys' values.
        preferences.putString("legacy", "UserId", "u1")
        preferences.putString("legacy", "UserName", "Ann")
        preferences.putString("legacy", "AlbumCode", "US1234")

        val sessions = mutableListOf<SessionInput>()
        val sessionIds = mutableListOf<Pair<String, String>>()
        val migrator = MigratorToV4(
            preferences, "legacy", PreferencesName.ANALYTICS.value, PreferencesName.APP_INFO.value,
            PreferencesName.SESSION.value, PreferencesName.USAGE.value,
            { sessions += it }, { phoneId, country -> sessionIds += phoneId to country }, analytics,
        )

        // The assertions follow at once, so they rely on initialize having finished the migration
        // when it returns.
        StartupInitializer(migrator).initialize()

        assertEquals(listOf("phone-1" to "US"), sessionIds)
        val session = sessions.single()
        assertEquals("u1", session.id)
        assertEquals("phone-1", session.idPhone)
        assertEquals("US1234", session.albumCode)
        assertTrue("MigratorToV4_OK" in events)
        assertFalse(preferences.contains(key = "SAVED_IDPHONE_US"))
    }
}
