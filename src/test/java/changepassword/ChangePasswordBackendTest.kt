package changepassword

import android.app.Application
import android.os.Looper
import androidx.room.Room
import app.auth.AuthRepositoryImpl
import app.auth.remote.RemoteAuthDataSourceImpl
import app.navigation.FatalErrorUtilsManager
import app.profile.UpdateUserProfileUseCase
import app.user.api.RemoteUserDataSourceImpl
import app.user.repository.UserRepositoryImpl
import auth.session.local.LocalSessionDataSourceImpl
import auth.usecases.GetUserIdFromSessionUseCaseImpl
import auth.usecases.RestorePasswordWithCountryCodeUseCaseImpl
import auth.usecases.UpdateAuthAcExpireTimeUseCaseImpl
import auth.usecases.UpdateAuthAcUseCaseImpl
import auth.usecases.UpdatePhoneIdUseCaseImpl
import authtoken.AuthTokenManager
import clock.ClockImpl
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import user.state.AuthResult
import java.io.Serializable

/** Password change (signed in) and password reset by link, from the view model to the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordBackendTest {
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
    fun changesThePasswordSignedInAndWithAResetCode() {
        val host = backend.start()
        val ann = BackendState.Account(backend.state.nextId(), "Ann", "ann@example.com", "Secret123")
        backend.state.accounts += ann
        backend.state.sessions["phone-ann"] = ann.id

        val httpClient = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val api = "$host/1.16/"
        val auth = AuthRepositoryImpl(
            RemoteAuthDataSourceImpl(httpClient, { api }, { api }),
            LocalSessionDataSourceImpl(db.getLocalSessionDao(), db.getAlbumDao(), AuthTokenManager(ClockImpl())),
            onTokenRegistered = {}, onSessionDeleted = {}, deviceToken = { null },
            albumCodeFromSession = { "" }, countryCodeFromSession = { "US" },
            onSessionSaved = {}, onSessionSavedWithCountryCode = {},
        )
        val users = UserRepositoryImpl(RemoteUserDataSourceImpl(httpClient) { api }, { "US12345678" }, { "phone-ann" })
        val viewModel: ViewModelContract = ChangePasswordViewModelImpl(
            UpdateUserProfileUseCase(users),
            RestorePasswordWithCountryCodeUseCaseImpl(auth),
            UpdateAuthAcUseCaseImpl(auth),
            UpdateAuthAcExpireTimeUseCaseImpl(auth),
            UpdatePhoneIdUseCaseImpl(auth),
            GetUserIdFromSessionUseCaseImpl(auth),
            object : FatalErrorUtilsManager {
                override fun checkIsAlbumOwner() = false
                override suspend fun logOut() = Unit
            },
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

        viewModel.showMessage(newPassword = "NewSecret1", accessCode = null, countryCode = null)
        waitFor { states.size == 1 }
        assertEquals("NewSecret1", ann.password)
        val signedIn = (states.last() as ViewState.Content).value as AuthResult.Authenticated
        assertFalse(signedIn.authenticated)

        backend.state.resetCodes["reset-code-1"] = ann.id
        viewModel.showMessage(newPassword = "Reset2024A", accessCode = "reset-code-1", countryCode = "US")
        waitFor { states.size == 2 }
        assertEquals("Reset2024A", ann.password)
        val reset = (states.last() as ViewState.Content).value as AuthResult.Authenticated
        assertEquals("${ann.id}", reset.entity?.id)

        viewModel.showMessage(newPassword = "Again2024A", accessCode = "reset-code-1", countryCode = "US")
        waitFor { states.size == 3 }
        assertTrue(states.last() is ViewState.Error)
        assertEquals("Reset2024A", ann.password)
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
