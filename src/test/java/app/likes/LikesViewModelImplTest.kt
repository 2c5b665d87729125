/*
 * Seeds a like from bob on the album's first media item and stores the album locally. It marks bob
 * hidden, then drives LikesViewModelImpl to list the likes and to unhide bob. The shared
 * guestsVisibilityFlow is collected from before the first action, so the unhide event is recorded
 * as it happens. The HiddenItemDao is then checked to be empty for the album.
 */
package app.likes

import album.repository.AlbumRepositoryImpl
import app.hiddenitems.HiddenItemDao
import app.ugc2.HideGuestUseCase
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import likesstate.LikesContent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import start.AppTestRunner
import start.SignedInApp
import start.settle
import stubs.backend.BackendState

/** The likes screen's view model lists who liked a photo, flags hidden guests, and unhides one. */
@RunWith(AppTestRunner::class)
class LikesViewModelImplTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    @Test
    fun likesAreListedWithHiddenGuestsFlaggedAndAGuestIsUnhidden() = runBlocking {
        app = SignedInApp()
        val (s, bob, album) = Triple(app.s, app.bob, app.album)
        val photo = s.media.first()
        // The like is added straight to the backend state, with a fresh id and the stub's current
        // time.
        s.likes += BackendState.Like(s.nextId(), photo.id, bob.id, s.now())
        val koin = GlobalContext.get()
        // After these two calls bob counts as hidden locally, as the first assertion on isHidden
        // requires.
        withContext(Dispatchers.IO) {
            koin.get<AlbumRepositoryImpl>().getCurrentAlbumResponse()
            koin.get<HideGuestUseCase>().check("${bob.id}")
        }
        val visibility = mutableListOf<GuestVisibility>()
        val flow = koin.get<MutableSharedFlow<GuestVisibility>>(named("guestsVisibilityFlow"))
        // An Unconfined collector runs each emission on the emitting thread, so visibility is
        // filled before the emitting call returns.
        val watching = CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { visibility += it } }
        val vm = koin.get<LikesViewModelImpl>()
        // The photo id has to be set before reloadData, which loads the likes for that photo.
        vm.setPhotoId("${photo.id}")

        vm.reloadData()
        val likes = ((vm.getViewState().settle(null) as ViewState.Content).value as LikesContent.LikesLoaded).likes
        // Exactly one like is listed, bob's, flagged hidden.
        assertEquals(listOf(bob.id to true), likes.map { it!!.user.id to it.user.isHidden })

        // openUrl, given bob's id, ends in LikesContent.GuestUnhidden.
        vm.openUrl("${bob.id}")
        assertEquals(LikesContent.GuestUnhidden, (vm.getViewState().settle() as ViewState.Content).value)
        // single() also proves that exactly one visibility event was sent.
        assertEquals("${bob.id}" to false, visibility.single().let { it.guestId to it.isHidden })
        assertEquals(emptyList<String>(),
            withContext(Dispatchers.IO) { koin.get<HiddenItemDao>().getHiddenGuestIds(album.code) })
        // Cancels the collector so it does not outlive the test.
        watching.cancel()
    }
}
