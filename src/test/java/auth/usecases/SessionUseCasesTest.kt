/*
 * Resolves each session use case from the Koin graph of the app that AppTestRunner starts, and
 * calls it through invoke. The single test writes a session, reads every field back, changes the
 * album code and then deletes the session. Each step relies on the one before it.
 */
package auth.usecases

import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput
import exceptions.AlbumMissingException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.closeApp

/** The session use cases of the app's graph, from a fresh install, read and change the stored session. */
@RunWith(AppTestRunner::class)
class SessionUseCasesTest {

    @After
    fun tearDown() = closeApp()

    @Test
    fun useCasesReadTheStoredSession() = runBlocking {
        val koin = GlobalContext.get()
        // The fields are positional. The first, second, third and fourth values and the last one
        // are read back as user id, name, phone id, image URL and album code.
        koin.get<InsertSessionUseCase>()(
            LocalSessionInput("u1", "Ann", "phone-1", "https://img/ann.jpg", "ac-1", 3600L, 0L, "US1234")
        )

        assertEquals("US1234", koin.get<GetAlbumCodeFromSessionUseCase>()())
        assertEquals("phone-1", koin.get<GetPhoneIdFromSessionUseCase>()())
        assertEquals("u1", koin.get<GetUserIdFromSessionUseCase>()())
        assertEquals("Ann", koin.get<GetUserNameFromSessionUseCase>()())
        assertEquals("https://img/ann.jpg", koin.get<GetUserImageUrlFromSessionUseCase>()())

        koin.get<SaveAlbumCodeInSessionUseCase>()("US5678")
        assertEquals("US5678", koin.get<GetAlbumCodeFromSessionUseCase>()())

        // After deletion the phone id reads as null. The album-code getter throws instead of
        // returning null.
        koin.get<DeleteSessionUseCase>()(false)
        assertNull(koin.get<GetPhoneIdFromSessionUseCase>()())
        val missing = runCatching { koin.get<GetAlbumCodeFromSessionUseCase>()() }.exceptionOrNull()
        // Compares exact classes, so a subclass of AlbumMissingException would fail this check.
        assertEquals(AlbumMissingException::class, missing!!::class)
    }
}
