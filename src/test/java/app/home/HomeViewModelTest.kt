/*
 * Signs in with SignedInApp before each test, asks HomeViewModel for the user's information and
 * reads the NamePair it publishes. It also reads the name stored in LocalSessionDao. The second
 * test shuts down app.stub so the guest record can't be read, and expects the name the session
 * already held.
 */
package app.home

import app.home.presentation.HomeViewModel
import com.bravatec.android.lib.base.classes.ViewState
import guest.state.GuestAccess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil

/**
 * J15: the home shell's view model takes the user's name and avatar from the user's own guest record
 * in the album and stores them in the session; when that record can't be read it shows the session's.
 */
@RunWith(AppTestRunner::class)
class HomeViewModelTest {
    private lateinit var app: SignedInApp

    @Before
    fun setUp() {
        app = SignedInApp()
    }

    @After
    fun tearDown() = app.close()

    /**
     * Observes viewState forever, triggers getUserInformation, then idles until any state arrives.
     * The first state must be a Content holding a NamePair, or the cast fails.
     */
    private fun nameAndAvatar(): GuestAccess.NamePair {
        var state: ViewState? = null
        val viewModel = GlobalContext.get().get<HomeViewModel>()
        viewModel.viewState.observeForever { state = it }
        viewModel.getUserInformation()
        idleUntil { state != null }
        return (state as ViewState.Content).value as GuestAccess.NamePair
    }

    /**
     * The DAO is read on Dispatchers.IO; the name is null when no session is stored.
     */
    private fun sessionName() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<LocalSessionDao>().getSession()?.name }

    @Test
    fun theUsersGuestRecordGivesNameAndAvatar() {
        // The backend record is renamed before the view model reads it, so the result shows
        // whether the name came from the record or from the session.
        app.owner.name = "Ann Smith"
        assertEquals("Ann Smith", nameAndAvatar().first)
        assertEquals("Ann Smith", sessionName())
    }

    @Test
    fun anUnreadableGuestRecordFallsBackToTheSession() {
        app.owner.name = "Ann Smith"
        // With the stub shut down, the record read fails, and both the view model and the session
        // keep the shorter name the session held before.
        app.stub.shutdown()
        assertEquals("Ann", nameAndAvatar().first)
        assertEquals("Ann", sessionName())
    }
}
