/*
 * Runs password recovery from RecoverPasswordViewModelImpl, taken from Koin, down to BackendStub's
 * outbox. It checks that a known address gets one mail and that an unknown address gets an error
 * and no mail.
 */
package app.onboarding

import app.album.model.AccountOutcome
import com.bravatec.android.lib.base.classes.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.closeApp
import start.idleUntil
import start.startOnAppPort
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** Password recovery from the screen's view model down to the backend stand-in's mail outbox. */
@RunWith(AppTestRunner::class)
class RecoverPasswordBackendTest {
    private val backend = BackendStub()

    @After
    fun tearDown() = closeApp(backend)

    @Test
    fun recoveryMailIsSentForAKnownAddressOnly() {
        // Signed out: the stand-in on the port the app was given, no stored session.
        backend.startOnAppPort()
        val ann = BackendState.Account(backend.state.nextId(), "Ann", "ann@example.com", "Secret123")
        backend.state.accounts += ann

        val viewModel: UserNameView = GlobalContext.get().get<RecoverPasswordViewModelImpl>()
        val states = mutableListOf<ViewState>()
        viewModel.viewState.observeForever { states += it }

        // Each request publishes two states, a verifying one and then the outcome, so two states
        // mean the first request is done.
        viewModel.onUserNameChanged(userName = "ann@example.com", "US12345678")
        idleUntil { states.size == 2 }
        assertEquals(AccountOutcome.Success, (states.last() as ViewState.Content).value)
        // Each outbox entry pairs the recipient with the mail body, and the body carries an "ac="
        // parameter.
        assertEquals("ann@example.com", backend.state.outbox.single().first)
        assertTrue(backend.state.outbox.single().second.contains("ac="))

        viewModel.onUserNameChanged(userName = "nobody@example.com", null)
        // The second request brings the count to four, and the outbox still holds only the first
        // mail.
        idleUntil { states.size == 4 }
        assertTrue(states.last() is ViewState.Error)
        assertEquals(1, backend.state.outbox.size)
    }
}
