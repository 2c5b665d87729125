/*
 * viewModel() creates the signed-in app and stores the current album through the repository before
 * resolving DownloadAlbumViewModelImpl, so the view model finds the album already stored. Each
 * call is followed by reading the view state through settle(), and the tests check the event or
 * error that call leaves.
 */
package album.viewmodel

import album.download2.AlbumError
import album.download2.AlbumEvent
import album.repository.AlbumRepositoryImpl
import android.content.Context
import android.net.ConnectivityManager
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import start.settle

/**
 * The download screen's view model prepares the album's media, selects them, names the download
 * folder after the album and sends the album by e-mail on the owner's request.
 */
@RunWith(AppTestRunner::class)
class DownloadAlbumViewModelImplTest {
    private lateinit var app: SignedInApp
    private val repo get() = GlobalContext.get().get<AlbumRepositoryImpl>()

    /**
     * signInAsOwner decides whether the e-mail request in onDownloadStarted is allowed.
     */
    private fun viewModel(signInAsOwner: Boolean = true): DownloadAlbumViewModelImpl {
        app = SignedInApp(signInAsOwner)
        // The album stored locally, as the app stores it once the album is opened.
        runBlocking(Dispatchers.IO) { repo.getCurrentAlbumResponse() }
        return GlobalContext.get().get<DownloadAlbumViewModelImpl>()
    }

    @After
    fun tearDown() = app.close()

    @Test
    fun allMediaAreSelectedAndTheDownloadFolderIsNamedAfterTheAlbum() {
        val vm = viewModel()
        // The repository's media are handed in as if the screen had loaded them.
        vm.onMediaLoaded(runBlocking(Dispatchers.IO) { repo.getAlbumMedia() }.mediaList)
        assertEquals(AlbumEvent.PreparingListDone, (vm.getViewState().settle() as ViewState.Content).value)
        assertEquals(2, vm.getDownloadableMedia().size)

        vm.setLoading(true)
        assertEquals(AlbumEvent.UpdatingListDone, (vm.getViewState().settle() as ViewState.Content).value)

        // onRetry leads to the folder event; the folder name starts with the album title and an
        // opening parenthesis, so something follows the title.
        vm.onRetry()
        val folder = (vm.getViewState().settle() as ViewState.Content).value as AlbumEvent.AlbumFolderEvent
        assertEquals("Our day", folder.albumName)
        assertTrue(folder.folderName.startsWith("Our day ("))
        assertEquals(2, vm.getDownloadableItems().size)
        // Every download URL must start with the host named by the gpguest.server system property.
        val host = System.getProperty("gpguest.server")
        assertTrue(vm.getDownloadableItems().all { it.downloadUrl.startsWith(host) })
    }

    @Test
    fun theOwnerGetsTheAlbumByEmail() {
        val vm = viewModel()
        vm.onDownloadStarted()
        assertEquals(AlbumEvent.EmailSent, (vm.getViewState().settle() as ViewState.Content).value)
        // One message reached the backend's outbox, addressed to the owner.
        assertEquals("ann@x.org", app.s.outbox.single().first)
    }

    @Test
    fun aGuestCannotHaveTheAlbumSentAndOfflineNothingIsAsked() {
        val vm = viewModel(signInAsOwner = false)
        vm.onDownloadStarted()
        assertEquals(AlbumError.EmailNotSent, (vm.getViewState().settle() as ViewState.Error).error)

        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the next request fails with NoInternet; the empty outbox also
        // confirms that the guest's earlier request sent nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        vm.onDownloadStarted()
        assertTrue((vm.getViewState().settle() as ViewState.Error).error is NoInternet)
        assertTrue(app.s.outbox.isEmpty())
    }
}
