package app.onboarding

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.room.Room
import app.album.model.AccountOutcome
import app.auth.AuthRepositoryImpl
import app.auth.remote.RemoteAuthDataSourceImpl
import auth.session.local.LocalSessionDataSourceImpl
import auth.usecases.RecoverPasswordUseCaseImpl
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import java.io.Serializable

/** Password recovery from the screen's view model down to the backend stand-in's mail outbox. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecoverPasswordBackendTest {
    private val backend = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin()
        db.close()
        backend.shutdown()
    }

    @Test
    fun recoveryMailIsSentForAKnownAddressOnly() {
        val host = backend.start()
        val ann = BackendState.Account(backend.state.nextId(), "Ann", "ann@example.com", "Secret123")
        backend.state.accounts += ann

        val httpClient = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val api = "$host/1.16/"
        val repository = AuthRepositoryImpl(
            RemoteAuthDataSourceImpl(httpClient, { api }, { api }),
            LocalSessionDataSourceImpl(db.getLocalSessionDao(), db.getAlbumDao(), AuthTokenManager(ClockImpl())),
            onTokenRegistered = {},
            onSessionDeleted = {},
            deviceToken = { null },
            albumCodeFromSession = { "" },
            countryCodeFromSession = { "US" },
            onSessionSaved = {},
            onSessionSavedWithCountryCode = {},
        )
        val context: Context = RuntimeEnvironment.getApplication()
        val viewModel: UserNameView = RecoverPasswordViewModelImpl(
            NetworkManagerImpl(
                context.getSystemService(ConnectivityManager::class.java),
                context.getSystemService(TelephonyManager::class.java),
            ),
            RecoverPasswordUseCaseImpl(repository),
            object : AnalyticsUtils {
                override val trackingWebViewUserAgent = ""
                override fun track(event: String, params: Map<String, Serializable?>?) = Unit
                override fun loadTrackingWebView(url: String, headers: Map<String, String>, postData: String?, function: (() -> Unit)?) = Unit
                override fun reloadTrackingWebView() = Unit
                override fun trackInWebView(javascript: String, function: ((String) -> Unit)?) = Unit
            },
        )
        val states = mutableListOf<ViewState>()
        viewModel.viewState.observeForever { states += it }

        viewModel.onUserNameChanged(userName = "ann@example.com", "US12345678")
        waitFor { states.size == 2 }
        assertEquals(AccountOutcome.Success, (states.last() as ViewState.Content).value)
        assertEquals("ann@example.com", backend.state.outbox.single().first)
        assertTrue(backend.state.outbox.single().second.contains("ac="))

        viewModel.onUserNameChanged(userName = "nobody@example.com", null)
        waitFor { states.size == 4 }
        assertTrue(states.last() is ViewState.Error)
        assertEquals(1, backend.state.outbox.size)
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
