/*
 * Each test creates a SignedInApp, closes it afterwards and resolves AlbumContainerViewModelImpl
 * from Koin. The first test waits for refreshData's callback and checks both backend media ids in
 * the shared AlbumInfoLiveDataImpl. It then deletes one and polls until that id leaves the list.
 * The second test locks the user and subscribes to the state flow before refreshing.
 */
package album

import album.interaction.AlbumDataSource
import album.interaction.AlbumInfoLiveDataImpl
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import media.MediaOperationError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import start.AppTestRunner
import start.SignedInApp

/**
 * J2/J3: the album container's view model loads the session album's media through the downloads
 * module (app/di3) into the shared album-info source, deletes the user's own photo, and reports a
 * user locked in the album as a blocking error.
 */
@RunWith(AppTestRunner::class)
class AlbumContainerViewModelTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    private fun viewModel() = GlobalContext.get().get<AlbumContainerViewModelImpl>()

    /**
     * Reads ids from the shared source's interaction source; null means no album media are loaded
     * yet.
     */
    private fun loadedIds() =
        (GlobalContext.get().get<AlbumDataSource>() as AlbumInfoLiveDataImpl).interactionSource.albumMedia?.mediaList?.map { it.id }

    @Test
    fun refreshLoadsTheAlbumMediaAndDeletingOwnPhotoRemovesIt() = runBlocking {
        app = SignedInApp()
        // Destructuring requires at least two media; the first is named mine.
        val (mine, other) = app.s.media.map { it.id }
        val vm = viewModel()
        val fetched = CompletableDeferred<Unit>()
        vm.refreshData { fetched.complete(Unit) }
        // The timeout fails the test after 10 seconds instead of hanging if the callback never
        // fires.
        withTimeout(10_000) { fetched.await() }
        assertEquals(setOf("$mine", "$other"), loadedIds()?.toSet())

        vm.launchCancellable("$mine") {}
        // != false keeps polling both while the id is still listed and while the list is null,
        // yielding so the delete's coroutine can run.
        withTimeout(10_000) { while (loadedIds()?.contains("$mine") != false) yield() }
        assertEquals(listOf(other), app.s.media.map { it.id })
    }

    @Test
    fun aUserLockedInTheAlbumGetsABlockingError() = runBlocking {
        app = SignedInApp(signInAsOwner = false)
        app.album.members[app.me.id]!!.locked = true
        val vm = viewModel()
        val error = async(Dispatchers.Default) { vm.getState().first() }
        // Waiting until a collector is subscribed makes sure it is listening before refreshData
        // can emit the error.
        while (vm.getState().subscriptionCount.value == 0) yield()
        vm.refreshData {}
        val state = withTimeout(10_000) { error.await() }
        assertTrue((state as ViewState.Error).error is MediaOperationError.MediaOperationErrorWithCode)
    }
}
