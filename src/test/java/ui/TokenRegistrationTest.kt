package ui

import android.app.Application
import androidx.room.Room
import app.auth.AuthRepositoryImpl
import app.auth.remote.RemoteAuthDataSourceImpl
import app.usecase.Action
import app.usecase.BooleanAction
import auth.session.local.LocalSessionDataSourceImpl
import auth.usecases.RegisterDeviceTokenUseCaseImpl
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import app.di7.createAppModule as notificationsModule

/**
 * J19: a push token confirmed for the push project is saved and registered with the backend once,
 * with the app version, the customer id and the session's phone id; later tokens are not sent
 * again while the registration flag is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TokenRegistrationTest {
    private val backend = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()

    private var api = ""

    @After
    fun tearDown() {
        stopKoin(); db.close(); backend.shutdown()
    }

    @Test
    fun confirmedTokenReachesTheBackendOnce() {
        api = backend.start() + "/1.16/"
        val ann = BackendState.Account(backend.state.nextId(), "Ann", "ann@example.com", "pw").also { backend.state.accounts += it }
        val phone = backend.state.newSession(ann)
        runBlocking { db.getLocalSessionDao().insertSession(LocalSessionEntity("${ann.id}", "Ann", phone, null, "ac", 3600L, 0L, null)) }
        val saved = mutableListOf<String>()
        val koin = startKoin {
            modules(httpClientModule(), notificationsModule("4.0", { "customer-7" }, { fields ->
                runBlocking { RegisterDeviceTokenUseCaseImpl(repository()).invoke(fields) }
            }, { saved += it }))
        }.koin
        val tokens = koin.get<FirebaseTokenManager>() as FirebaseTokenManagerImpl

        tokens.handleValidToken("token-1")
        waitFor { koin.get<BooleanAction>().invoke() }
        val device = backend.state.devices.getValue("token-1")
        assertEquals(listOf("4.0", "customer-7", phone), listOf(device.version, device.customUserId, device.phoneId))

        tokens.handleValidToken("token-2")
        Thread.sleep(500)
        assertEquals(listOf("token-1", "token-2"), saved)
        assertEquals(setOf("token-1"), backend.state.devices.keys)
    }

    /** The auth repository as the auth module builds it: a registered token sets the flag. */
    private fun repository() = AuthRepositoryImpl(
        RemoteAuthDataSourceImpl(org.koin.core.context.GlobalContext.get().get<HttpClient>(), { api }, { api }),
        LocalSessionDataSourceImpl(db.getLocalSessionDao(), db.getAlbumDao(), AuthTokenManager(ClockImpl())),
        onTokenRegistered = { org.koin.core.context.GlobalContext.get().get<Action>().invoke() },
        onSessionDeleted = {}, deviceToken = { null }, albumCodeFromSession = { "" }, countryCodeFromSession = { "US" },
        onSessionSaved = {}, onSessionSavedWithCountryCode = {},
    )

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) Thread.sleep(20)
    }
}
