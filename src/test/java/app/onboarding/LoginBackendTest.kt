/*
 * Runs an e-mail login with an album code from LoginViewModelImpl, taken from Koin, down to
 * BackendStub. It first succeeds and then fails with a wrong password. The app starts signed out,
 * and closeApp(backend) tears both down after each test.
 */
package app.onboarding

import app.album.model.AlbumUserState
import app.album.model.UserAccountError
import com.bravatec.android.lib.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.closeApp
import start.idleUntil
import start.startOnAppPort
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** E-mail login with an album code, from the login view model down to the backend stand-in. */
@RunWith(AppTestRunner::class)
class LoginBackendTest {
    /**
     * A new stub is created for each test instance.
     */
    private val backend = BackendStub()

    @After
    fun tearDown() = closeApp(backend)

    @Test
    fun loginJoinsTheAlbumAndAWrongPasswordIsRefused() {
        // Signed out: the stand-in on the port the app was given, no stored session.
        backend.startOnAppPort()
        // The account's id comes from the stub's own counter; the e-mail and password are what the
        // login submits below.
        val ann = BackendState.Account(backend.state.nextId(), "Ann", "ann@example.com", "Secret123")
        backend.state.accounts += ann
        // The album is owned by the account, and its code is what the login passes to join it.
        val album = BackendState.Album(backend.state.nextId(), "US12345678", ann.id, "Our day", "Ann", "Bo",
            "2026-06-01", "2026-01-01 10:00:00")
        backend.state.albums += album

        val viewModel: SignUpView = GlobalContext.get().get<LoginViewModelImpl>()
        val states = mutableListOf<ViewState>()
        viewModel.getViewState().observeForever { states += it }

        viewModel.onSignUpSubmitted("ann@example.com", "Secret123", album.code)
        // Each submission publishes exactly one state, so the count says when a result has
        // arrived.
        idleUntil { states.size == 1 }
        assertEquals(AlbumUserState.UserAddedToAlbum, (states.last() as ViewState.Content).value)
        // After login the account is the album's only member.
        assertEquals(ann.id, album.members.keys.single())

        viewModel.onSignUpSubmitted("ann@example.com", "wrong", album.code)
        idleUntil { states.size == 2 }
        // A refused password publishes UserAccountError.LoginNotDone as the second state.
        assertEquals(UserAccountError.LoginNotDone, (states.last() as ViewState.Error).error)
    }
}
