/*
 * Observes the view model's LiveData forever and waits with idleUntil for each new state, since
 * showMessage completes later. One method handles both paths. A null access code changes the
 * signed-in user's password. A code with a country resets the password of the account the stub
 * maps that code to. The three calls run in order and share the stub's resetCodes, so the third
 * call meets the code the second one already used.
 */
package changepassword

import com.bravatec.android.lib.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil
import user.state.AuthResult

/** Password change (signed in) and password reset by link, from the view model to the backend stand-in. */
@RunWith(AppTestRunner::class)
class ChangePasswordBackendTest {
    private lateinit var app: SignedInApp

    @Before
    fun setUp() {
        app = SignedInApp()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun changesThePasswordSignedInAndWithAResetCode() {
        val ann = app.owner
        val viewModel: ViewModelContract = GlobalContext.get().get<ChangePasswordViewModelImpl>()
        val states = mutableListOf<ViewState>()
        viewModel.viewState.observeForever { states += it }

        // The signed-in change ends in an Authenticated result whose authenticated flag is false.
        viewModel.showMessage(newPassword = "NewSecret1", accessCode = null, countryCode = null)
        idleUntil { states.size == 1 }
        assertEquals("NewSecret1", ann.password)
        val signedIn = (states.last() as ViewState.Content).value as AuthResult.Authenticated
        assertFalse(signedIn.authenticated)

        // Maps a reset code to the owner's account id in the stub.
        app.s.resetCodes["reset-code-1"] = ann.id
        viewModel.showMessage(newPassword = "Reset2024A", accessCode = "reset-code-1", countryCode = "US")
        idleUntil { states.size == 2 }
        assertEquals("Reset2024A", ann.password)
        val reset = (states.last() as ViewState.Content).value as AuthResult.Authenticated
        // The reset result carries the entity of the account the code belonged to.
        assertEquals("${ann.id}", reset.entity?.id)

        // Reusing the code gives an Error and leaves the password unchanged, so each code works
        // only once.
        viewModel.showMessage(newPassword = "Again2024A", accessCode = "reset-code-1", countryCode = "US")
        idleUntil { states.size == 3 }
        assertTrue(states.last() is ViewState.Error)
        assertEquals("Reset2024A", ann.password)
    }
}
