/*
 * Signs in before each test and resolves AlbumContentViewModelImpl from Koin. load() observes
 * viewState, calls checkSessionAlbumCode and returns the first state received. One test checks the
 * loaded album and its row in the local album DAO; the other locks the user in the backend first.
 */
package album.viewmodel

import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import media.MediaOperationError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil
import state.AlbumViewState

/**
 * J1: the home screen's view model loads the session album from the server (title, owner flag) and
 * stores it; a user locked in the album gets the blocking error the home screen turns into an alert.
 */
@RunWith(AppTestRunner::class)
class AlbumContentViewModelTest {
    private lateinit var app: SignedInApp

    @Before
    fun setUp() {
        app = SignedInApp()
    }

    @After
    fun tearDown() = app.close()

    private fun viewModel() = GlobalContext.get().get<AlbumContentViewModelImpl>()

    private fun AlbumContentViewModelImpl.load(): ViewState {
        var state: ViewState? = null
        // observeForever needs no lifecycle owner, so states are captured without any screen.
        viewState.observeForever { state = it }
        checkSessionAlbumCode()
        idleUntil { state != null }
        return state!!
    }

    @Test
    fun theSessionAlbumIsLoadedAndStored() {
        val vm = viewModel()
        val loaded = (vm.load() as ViewState.Content).value as AlbumViewState.Loaded
        assertEquals("Our day", loaded.album.title)
        // The default SignedInApp signs in as the album's owner, which this flag reflects.
        assertTrue(vm.isAlbumOwner)
        val code = app.album.code
        val dao = GlobalContext.get().get<WedshootsDatabase>().getAlbumDao()
        // The DAO is read on Dispatchers.IO; a missing row gives null and fails the comparison.
        assertEquals(code, runBlocking(Dispatchers.IO) { dao.getByAlbumCode(code)?.albumCode })
    }

    @Test
    fun aUserLockedInTheAlbumGetsTheBlockingError() {
        // The user is locked before the view model is created, so its first load meets the lock.
        app.album.members[app.me.id]!!.locked = true
        val state = viewModel().load()
        assertTrue((state as ViewState.Error).error is MediaOperationError.MediaOperationErrorWithCode)
    }
}
