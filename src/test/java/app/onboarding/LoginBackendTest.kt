package app.onboarding

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.album.model.AlbumUserState
import app.album.model.UserAccountError
import app.auth.AuthRepositoryImpl
import app.auth.remote.RemoteAuthDataSourceImpl
import app.session.SessionStore
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import auth.session.local.LocalSessionDataSourceImpl
import auth.usecases.AddUserToAlbumUseCaseImpl
import auth.usecases.AuthenticateWithCredentialsUseCaseImpl
import auth.usecases.SaveAndroidDeviceUseCaseImpl
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import java.io.Serializable

/** E-mail login with an album code, from the login view model down to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginBackendTest {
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
    fun loginJoinsTheAlbumAndAWrongPasswordIsRefused() {
        val host = backend.start()
        val ann = BackendState.Account(backend.state.nextId(), "Ann", "ann@example.com", "Secret123")
        backend.state.accounts += ann
        val album = BackendState.Album(backend.state.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo",
            "2026-06-01", "2026-01-01 10:00:00")
        backend.state.albums += album

        val koin = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(httpClientModule(), libPreferencesModule)
        }.koin
        val preferences = koin.get<PreferencesProvider>()
        val api = "$host/1.16/"
        val repository = AuthRepositoryImpl(
            RemoteAuthDataSourceImpl(koin.get<HttpClient>(), { api }, { api }),
            LocalSessionDataSourceImpl(db.getLocalSessionDao(), db.getAlbumDao(), AuthTokenManager(ClockImpl())),
            onTokenRegistered = {},
            onSessionDeleted = {},
            deviceToken = { null },
            albumCodeFromSession = { "" },
            countryCodeFromSession = { "US" },
            onSessionSaved = {},
            onSessionSavedWithCountryCode = {},
        )
        val viewModel: SignUpView = LoginViewModelImpl(
            AuthenticateWithCredentialsUseCaseImpl(repository),
            AddUserToAlbumUseCaseImpl(repository),
            SaveAndroidDeviceUseCaseImpl(repository),
            GetCustomerUserIdUseCase(SessionStore(preferences)),
            GetFirebaseMessagingTokenUseCase(preferences),
            "4.0",
            object : AnalyticsUtils {
                override val trackingWebViewUserAgent = ""
                override fun track(event: String, params: Map<String, Serializable?>?) = Unit
                override fun loadTrackingWebView(url: String, headers: Map<String, String>, postData: String?, function: (() -> Unit)?) = Unit
                override fun reloadTrackingWebView() = Unit
                override fun trackInWebView(javascript: String, function: ((String) -> Unit)?) = Unit
            },
        )
        val states = mutableListOf<ViewState>()
        viewModel.getViewState().observeForever { states += it }

        viewModel.onSignUpSubmitted("ann@example.com", "Secret123", album.code)
        waitFor { states.size == 1 }
        assertEquals(AlbumUserState.UserAddedToAlbum, (states.last() as ViewState.Content).value)
        assertEquals(ann.id, album.members.keys.single())

        viewModel.onSignUpSubmitted("ann@example.com", "wrong", album.code)
        waitFor { states.size == 2 }
        assertEquals(UserAccountError.LoginNotDone, (states.last() as ViewState.Error).error)
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
