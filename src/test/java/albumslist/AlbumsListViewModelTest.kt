/*
 * Signs in as a guest before each test, resolves AlbumsListViewModelImpl and waits on its view
 * state with next(). The first test adds a second album the user belongs to, lists both, then
 * deletes the session album. The second test deletes an unknown code. The checks cover the content
 * returned, the backend membership and the local session.
 */
package albumslist

import albumslist.state.AlbumsListContent
import albumslist.state.AlbumsListError
import albumslist.viewmodel.AlbumsListViewModelImpl
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import local.session.LocalSessionDao
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import start.idleUntil
import stubs.backend.BackendState

/**
 * J14: the album list view model lists the user's current and past albums from the server, deletes
 * (leaves) the session album and clears it from the session; a failed delete is reported.
 */
@RunWith(AppTestRunner::class)
class AlbumsListViewModelTest {
    private lateinit var app: SignedInApp

    @Before
    fun setUp() {
        app = SignedInApp(signInAsOwner = false)
    }

    @After
    fun tearDown() = app.close()

    private fun viewModel() = GlobalContext.get().get<AlbumsListViewModelImpl>()

    private fun AlbumsListViewModelImpl.next(): ViewState {
        val states = mutableListOf<ViewState>()
        getViewStateLiveData().observeForever { states += it }
        // observeForever hands over the current value at once; clearing drops it, so only states
        // posted after this point count.
        states.clear()
        idleUntil { states.any { it !is ViewState.Loading } }
        return states.first { it !is ViewState.Loading }
    }

    @Test
    fun listsCurrentAndPastAlbumsThenLeavesTheSessionAlbum() {
        val s = app.s
        val past = app.album
        // A far-future album with the user as a guest member, so it is listed in futureAlbums and
        // the signed-in album in pastAlbums.
        val next = BackendState.Album(s.nextId(), "US222222", app.me.id, "Bob's day", "Bob", "Eve", "2099-06-01", s.now())
        next.members[app.me.id] = BackendState.Member(app.me.id, "guest", s.now())
        s.albums += next
        val vm = viewModel()
        vm.getUserAlbums()
        val loaded = (vm.next() as ViewState.Content).value as AlbumsListContent.UserAlbumsLoaded
        assertEquals(listOf(next.code), loaded.userAlbums.futureAlbums.map { it.albumCode })
        assertEquals(listOf(past.code), loaded.userAlbums.pastAlbums.map { it.albumCode })
        // Before the delete, the session still holds the past album's code.
        assertEquals(past.code, vm.getAlbumCode())

        vm.deleteAlbum(past.code)
        val deleted = (vm.next() as ViewState.Content).value as AlbumsListContent.AlbumDeleted
        assertEquals(past.code, deleted.albumCode)
        assertTrue(app.me.id !in past.members)
        assertNull(runBlocking(Dispatchers.IO) { GlobalContext.get().get<LocalSessionDao>().getAlbumCode() })
    }

    @Test
    fun deletingAnAlbumTheServerDoesNotKnowIsReported() {
        val vm = viewModel()
        // A code the backend has no album for, so the delete fails.
        vm.deleteAlbum("US999999")
        assertTrue((vm.next() as ViewState.Error).error is AlbumsListError.DELETE_ALBUM_ERROR)
    }
}
