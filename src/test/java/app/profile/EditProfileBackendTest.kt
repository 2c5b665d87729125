package app.profile

import android.app.Application
import app.user.api.RemoteUserDataSourceImpl
import app.user.repository.UserRepositoryImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.domain.user.data.remote.model.ErrorUserResponse
import com.lorlera.android.feature.user.presentation.models.ProfileInfo
import com.lorlera.android.feature.user.presentation.models.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** Profile reading and editing through the app's user data stack against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditProfileBackendTest {
    private val backend = BackendStub()

    @After
    fun tearDown() {
        stopKoin()
        backend.shutdown()
    }

    @Test
    fun readsAndEditsTheProfileAndNotificationsOfTheSessionUser() = runBlocking {
        val host = backend.start()
        val state = backend.state
        val ann = BackendState.Account(state.nextId(), "Ann", "ann@example.com", "Secret123")
        state.accounts += ann
        state.accounts += BackendState.Account(state.nextId(), "Bob", "bob@example.com", "Secret123")
        state.sessions["phone-ann"] = ann.id

        val httpClient = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        val repository = UserRepositoryImpl(
            RemoteUserDataSourceImpl(httpClient) { "$host/1.16/" },
            albumCodeFromSession = { "US12345678" },
            phoneId = { "phone-ann" },
        )

        val profile = GetUserInfoUseCaseImpl(repository).getUserInfo(ProfileInfo::class)
        assertEquals("Ann", profile.name)
        assertEquals("ann@example.com", profile.email)

        val user = UpdateUserProfileUseCase(repository).updateProfile(mapOf("name" to "Ann Lee", "mail" to "ann.lee@example.com"), User::class)
        assertEquals("Ann Lee", user.name)
        assertEquals("ann.lee@example.com", ann.mail)

        val taken = runCatching {
            UpdateUserProfileUseCase(repository).updateProfile(mapOf("mail" to "bob@example.com"), User::class)
        }.exceptionOrNull()
        assertTrue(taken is ErrorUserResponse.UserAlreadyExists)

        UpdateNotificationsProfileUseCaseImpl(repository)(0, 1, null)
        assertFalse(ann.notifyLikes)
        assertTrue(ann.notifyComments && ann.notifyPhotos)
        assertFalse(GetSettingsUseCaseImpl(repository)(ProfileInfo::class).isLikesNotificationEnabled)
    }
}
