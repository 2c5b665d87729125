/*
 * Signs in as owner and stores the current album through the repository before each test. It then
 * resolves ShareAlbumViewModelImpl and calls onRetry so the view model reads that stored album.
 * One test checks the content event; the other empties the local album table first.
 */
package album.viewmodel

import album.download2.AlbumError
import album.download2.AlbumEvent
import album.repository.AlbumRepositoryImpl
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp
import start.settle

/** The share screen's view model hands over the stored album with the country its code names. */
@RunWith(AppTestRunner::class)
class ShareAlbumViewModelImplTest {
    private lateinit var app: SignedInApp

    @Before
    fun setUp() {
        app = SignedInApp()
        // The album stored locally, as the app stores it once the album is opened.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumRepositoryImpl>().getCurrentAlbumResponse() }
    }

    @After
    fun tearDown() = app.close()

    private fun viewModel() = GlobalContext.get().get<ShareAlbumViewModelImpl>()

    @Test
    fun theStoredAlbumComesWithItsCountry() {
        val vm = viewModel()
        vm.onRetry()
        val shared = (vm.getViewState().settle() as ViewState.Content).value as AlbumEvent.AlbumWithCountry
        assertEquals(app.album.code, shared.album.albumCode)
        // isOwner is true because the default SignedInApp signs in as owner.
        assertTrue(shared.album.isOwner)
        // Only checks that the country comes with some invitation URL, not what the URL is.
        assertTrue(shared.country.invitationUrl.isNotEmpty())
    }

    @Test
    fun withNoStoredAlbumTheAlbumIsNotReceived() {
        // deleteAll removes the row stored in setUp before the view model exists.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<WedshootsDatabase>().getAlbumDao().deleteAll() }
        val vm = viewModel()
        vm.onRetry()
        // Without a stored album the result is AlbumNotReceived rather than empty content.
        assertEquals(AlbumError.AlbumNotReceived, (vm.getViewState().settle() as ViewState.Error).error)
    }
}
