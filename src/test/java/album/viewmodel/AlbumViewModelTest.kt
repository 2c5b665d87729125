/*
 * Signs in as a guest and pushes the album items into the shared AlbumInfoLiveDataImpl before each
 * test, so the liked photo can be looked up there afterwards. after() observes viewState, runs one
 * action and returns the first state that is not Loading.
 */
package album.viewmodel

import album.download2.AlbumError
import album.download2.AlbumEvent
import album.interaction.AlbumDataSource
import album.interaction.AlbumInfoLiveDataImpl
import app.album.photos.GetAlbumItemsUseCase
import com.bravatec.android.lib.base.classes.ViewState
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
import start.idleUntil

/**
 * J6: the media detail view model likes a photo on the server and shows the like in the shared album
 * content; deleting another guest's photo is refused and reported.
 */
@RunWith(AppTestRunner::class)
class AlbumViewModelTest {
    private lateinit var app: SignedInApp
    private lateinit var albumInfo: AlbumInfoLiveDataImpl
    private val photo get() = app.s.media.first()

    @Before
    fun setUp() {
        // As a guest, the first media item is another member's photo, which the delete test relies
        // on.
        app = SignedInApp(signInAsOwner = false)
        albumInfo = GlobalContext.get().get<AlbumDataSource>() as AlbumInfoLiveDataImpl
        runBlocking { albumInfo.update(GlobalContext.get().get<GetAlbumItemsUseCase>()()) }
    }

    @After
    fun tearDown() = app.close()

    private fun viewModel() = GlobalContext.get().get<AlbumViewModelImpl>()

    private fun AlbumViewModelImpl.after(action: AlbumViewModelImpl.() -> Unit): ViewState {
        val states = mutableListOf<ViewState>()
        // All states are kept in order, so a Loading state emitted before the result is skipped
        // rather than returned.
        viewState.observeForever { states += it }
        action()
        idleUntil { states.any { it !is ViewState.Loading } }
        return states.first { it !is ViewState.Loading }
    }

    @Test
    fun likingAPhotoIsStoredAndShownInTheAlbum() {
        // The Content value is the like event, naming the media by its id as a string.
        val event = (viewModel().after { likeUnlike("${photo.id}") } as ViewState.Content).value as AlbumEvent.LikeUnlikeEvent
        assertEquals("${photo.id}", event.mediaId)
        // The backend holds exactly one like on the photo, from the signed-in account.
        assertEquals(listOf(app.me.id), app.s.likes.filter { it.mediaId == photo.id }.map { it.accountId })
        val shown = albumInfo.getMediaById("${photo.id}")!!
        assertTrue(shown.liked)
        // lastLikesFrom keeps ids as strings, hence the template around the account id.
        assertEquals(listOf("${app.me.id}"), shown.lastLikesFrom.map { it.id })
    }

    @Test
    fun deletingAnotherGuestsPhotoIsRefused() {
        val before = app.s.media.map { it.id }
        val state = viewModel().after { deleteImageOrVideo("${photo.id}") }
        assertEquals(AlbumError.DeleteMediaNotDone, (state as ViewState.Error).error)
        assertEquals(before, app.s.media.map { it.id })
    }
}
