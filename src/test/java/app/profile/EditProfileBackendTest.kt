/*
 * Uses the user use cases from Koin against SignedInApp's backend to read the session user's
 * profile and edit it. It tries an e-mail address another member already uses, then changes the
 * notification settings, checking the backend's owner record after each step.
 */
package app.profile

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
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp

/** Profile reading and editing through the app's user data stack against the backend stand-in. */
@RunWith(AppTestRunner::class)
class EditProfileBackendTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    @Test
    fun readsAndEditsTheProfileAndNotificationsOfTheSessionUser() = runBlocking {
        app = SignedInApp()
        val ann = app.owner
        val koin = GlobalContext.get()

        // The profile is read as the session owner's, with the name and e-mail held by the backend
        // record.
        val profile = koin.get<GetUserInfoUseCaseImpl>().getUserInfo(ProfileInfo::class)
        assertEquals("Ann", profile.name)
        assertEquals("ann@x.org", profile.email)

        // The map's keys are the backend's field names. Both fields change, and the returned User
        // and the backend record agree.
        val user = koin.get<UpdateUserProfileUseCase>().updateProfile(mapOf("name" to "Ann Lee", "mail" to "ann.lee@example.com"), User::class)
        assertEquals("Ann Lee", user.name)
        assertEquals("ann.lee@example.com", ann.mail)

        // Reusing bob's address throws, and runCatching keeps the exception so its type can be
        // checked.
        val taken = runCatching {
            koin.get<UpdateUserProfileUseCase>().updateProfile(mapOf("mail" to app.bob.mail!!), User::class)
        }.exceptionOrNull()
        assertTrue(taken is ErrorUserResponse.UserAlreadyExists)

        // After the call with (0, 1, null), likes notifications are off and comments and photos
        // are on.
        koin.get<UpdateNotificationsProfileUseCaseImpl>()(0, 1, null)
        assertFalse(ann.notifyLikes)
        assertTrue(ann.notifyComments && ann.notifyPhotos)
        // GetSettingsUseCaseImpl reads the new likes setting back.
        assertFalse(koin.get<GetSettingsUseCaseImpl>()(ProfileInfo::class).isLikesNotificationEnabled)
    }
}
