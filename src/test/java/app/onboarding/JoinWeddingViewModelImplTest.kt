/*
 * Builds JoinWeddingViewModelImpl by hand, with recording implementations of
 * SaveAndroidDeviceUseCase and AddUserToAlbumUseCase and real token and user-id use cases over one
 * PreferencesProvider. Koin is started only to supply that provider. Calling showError with an
 * album code makes the view model join the album and register the device; draining the main looper
 * lets that finish. The test then checks the recorded calls, the published states and the
 * analytics events, first for a successful join and then for a failing one.
 */
package app.onboarding

import android.app.Application
import android.os.Looper
import app.album.model.AlbumAddedState
import app.preferences.PreferencesName
import app.session.SessionStore
import app.usecases.FIREBASE_MESSAGING_TOKEN_KEY
import app.usecases.GetCustomerUserIdUseCase
import app.usecases.GetFirebaseMessagingTokenUseCase
import auth.usecases.AddUserToAlbumUseCase
import auth.usecases.SaveAndroidDeviceUseCase
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.preferences.di.libPreferencesModule
import com.bravatec.android.lib.preferences.providers.PreferencesProvider
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import start.recordingAnalytics

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class JoinWeddingViewModelImplTest {

    /**
     * startKoin sets a global context that a second startKoin would refuse, so each test stops it
     * afterwards.
     */
    @After
    fun tearDown() = stopKoin()

    private val events = mutableListOf<String>()
    /**
     * Every analytics event name is appended to events, in order.
     */
    private val analytics = recordingAnalytics(events)

    @Test
    fun registersTheDeviceThenJoinsTheAlbumAfterAFacebookLogin() {
        // Only libPreferencesModule and the application context are loaded, which is enough to
        // resolve PreferencesProvider.
        val prefs = startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(libPreferencesModule)
        }.koin.get<PreferencesProvider>()
        // The token is stored under APP_INFO and FIREBASE_MESSAGING_TOKEN_KEY, where
        // GetFirebaseMessagingTokenUseCase reads it; it comes back as device_token.
        prefs.putString(PreferencesName.APP_INFO.value, FIREBASE_MESSAGING_TOKEN_KEY, "push-token-1")
        // SessionStore shares the same preferences, so its sessionId is what
        // GetCustomerUserIdUseCase reports as id_custom_user.
        val sessionStore = SessionStore(prefs)

        val devices = mutableListOf<Pair<String?, Map<String, String>>>()
        val joined = mutableListOf<String>()
        // When joinFails is set, the join use case throws instead of recording the album code.
        var joinFails = false
        val viewModel: ErrorView = JoinWeddingViewModelImpl(
            object : SaveAndroidDeviceUseCase {
                override suspend fun invoke(albumCode: String?, params: Map<String, String>): Boolean {
                    devices += albumCode to params
                    return true
                }
            },
            GetCustomerUserIdUseCase(sessionStore),
            object : AddUserToAlbumUseCase {
                override suspend fun invoke(albumCode: String): AuthEntity {
                    if (joinFails) throw IllegalStateException("album locked")
                    joined += albumCode
                    return AuthEntity(id = "7", name = "Ann", idPhone = "phone-7", ac = null, acExpireTime = null, weddingInfo = null)
                }
            },
            GetFirebaseMessagingTokenUseCase(prefs),
            "4.2.0",
            analytics,
        )
        val states = mutableListOf<ViewState>()
        viewModel.viewState.observeForever { states += it }

        // Draining the main looper runs the work the view model posted there before the
        // assertions.
        viewModel.showError(albumCode = "US12345678")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("US12345678"), joined)
        assertEquals("US12345678", devices.single().first)
        // The device parameters combine the stored token, the version string passed to the
        // constructor, and the session id.
        assertEquals(
            mapOf("device_token" to "push-token-1", "version" to "4.2.0", "id_custom_user" to sessionStore.sessionId),
            devices.single().second,
        )
        // single() means the successful join published exactly one state, with no loading state
        // before it.
        assertEquals(AlbumAddedState.UserAddedToAlbum, (states.single() as ViewState.Content).value)

        joinFails = true
        viewModel.showError(albumCode = "US12345678")
        shadowOf(Looper.getMainLooper()).idle()
        // The exception thrown by the join use case reaches the view as an Unexpected error.
        assertTrue((states.last() as ViewState.Error).error is Unexpected)
        // Only one success event and one error event are recorded, one for each run.
        assertEquals(listOf("joinToWeddingView_facebookAssociateOk", "joinToWeddingView_FBAssociateError"), events)
    }
}
