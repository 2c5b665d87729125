package album.viewmodel

import album.download.DownloadRepositoryImpl
import album.download2.AlbumError
import album.download2.AlbumEvent
import album.interaction.AlbumInfoLiveDataImpl
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import app.album6.SendAlbumByEmailUseCaseImpl
import app.navigation.FatalErrorHandler
import app.zalsato.GetCurrentAlbumNameFromSessionUseCaseImpl
import app.zalsato.GetCurrentAlbumNameWithDateFromSessionUseCaseImpl
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.base.classes.NoInternet
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The download screen's view model prepares the album's media, selects them, names the download
 * folder after the album and sends the album by e-mail on the owner's request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadAlbumViewModelImplTest {
    private var f = AlbumBackendFixture()

    @After
    fun tearDown() = f.close()

    private fun viewModel(): DownloadAlbumViewModelImpl {
        val context = RuntimeEnvironment.getApplication()
        return DownloadAlbumViewModelImpl(SendAlbumByEmailUseCaseImpl(f.repo),
            object : GetPhoneIdFromSessionUseCase { override suspend fun invoke() = f.phone },
            GetCurrentAlbumNameFromSessionUseCaseImpl(f.repo), GetCurrentAlbumNameWithDateFromSessionUseCaseImpl(f.repo),
            f.network, FatalErrorHandler({ true }, {}),
            DownloadRepositoryImpl(context.contentResolver, context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager,
                MediaScannerManagerImpl(context)),
            AlbumInfoLiveDataImpl())
    }

    @Test
    fun allMediaAreSelectedAndTheDownloadFolderIsNamedAfterTheAlbum() = with(f) {
        val vm = viewModel()
        vm.onMediaLoaded(runBlocking { repo.getAlbumMedia() }.mediaList)
        assertEquals(AlbumEvent.PreparingListDone, (vm.getViewState().settle() as ViewState.Content).value)
        assertEquals(2, vm.getDownloadableMedia().size)

        vm.setLoading(true)
        assertEquals(AlbumEvent.UpdatingListDone, (vm.getViewState().settle() as ViewState.Content).value)

        vm.onRetry()
        val folder = (vm.getViewState().settle() as ViewState.Content).value as AlbumEvent.AlbumFolderEvent
        assertEquals("Our day", folder.albumName)
        assertTrue(folder.folderName.startsWith("Our day ("))
        assertEquals(2, vm.getDownloadableItems().size)
        assertTrue(vm.getDownloadableItems().all { it.downloadUrl.startsWith(host) })
    }

    @Test
    fun theOwnerGetsTheAlbumByEmail() = with(f) {
        val vm = viewModel()
        vm.onDownloadStarted()
        assertEquals(AlbumEvent.EmailSent, (vm.getViewState().settle() as ViewState.Content).value)
        assertEquals("ann@x.org", s.outbox.single().first)
    }

    @Test
    fun aGuestCannotHaveTheAlbumSentAndOfflineNothingIsAsked() {
        f.close()
        f = AlbumBackendFixture(signInAsOwner = false)
        val vm = viewModel()
        vm.onDownloadStarted()
        assertEquals(AlbumError.EmailNotSent, with(f) { (vm.getViewState().settle() as ViewState.Error).error })

        f.online = false
        vm.onDownloadStarted()
        assertTrue(with(f) { (vm.getViewState().settle() as ViewState.Error).error } is NoInternet)
        assertTrue(f.s.outbox.isEmpty())
    }
}
