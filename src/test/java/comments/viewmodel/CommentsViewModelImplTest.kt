/*
 * Tests CommentsViewModelImpl, taken from Koin's GlobalContext on a SignedInApp that is signed in
 * either as the album owner or as the guest bob. viewModelFor must run first in every test: it
 * creates the app that tearDown closes, seeds one owner comment "Hello" on the first photo, stores
 * the album locally and sets the view model's photoId. Each action of the view model completes
 * asynchronously, and settle pumps the main looper until viewState shows a result. The assertions
 * then compare that state with the stub's comments and reports and with the local hidden-item
 * store.
 */
package comments.viewmodel

import album.interaction.AlbumDataSource
import album.interaction.AlbumInfoLiveDataImpl
import album.interaction.AlbumState
import album.repository.AlbumRepositoryImpl
import android.os.Looper
import app.comment.CommentAction
import app.comment.CommentState
import app.album.interactions.GetAlbumInteractionsUseCase
import app.hiddenitems.HiddenItemDao
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction
import com.lorlera.android.core.domain.album.domain.entities.Interaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import stubs.backend.BackendState

/** The comments screen's view model lists, adds, deletes, hides and reports comments through the backend stand-in. */
@RunWith(AppTestRunner::class)
class CommentsViewModelImplTest {
    /**
     * lateinit: tearDown reads it, so a test that never calls viewModelFor fails in tearDown with
     * UninitializedPropertyAccessException.
     */
    private lateinit var app: SignedInApp
    private lateinit var ownersComment: BackendState.Comment
    /**
     * Getters, so they always read from the current app's stub state; photo is the first media
     * item, and the seeded comment belongs to it.
     */
    private val s get() = app.s
    private val photo get() = app.s.media.first()

    @After
    fun tearDown() = app.close()

    private fun viewModelFor(signInAsOwner: Boolean): CommentsViewModelImpl {
        // false signs in as a guest, the account the report test names app.bob.
        app = SignedInApp(signInAsOwner)
        ownersComment = BackendState.Comment(s.nextId(), photo.id, app.owner.id, "Hello", s.now())
        s.comments += ownersComment
        // The album stored locally, as the app stores it once the album is opened.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumRepositoryImpl>().getCurrentAlbumResponse() }
        // photoId is the photo's id as a string; the list and insert calls act on that photo.
        return GlobalContext.get().get<CommentsViewModelImpl>().apply { photoId = "${photo.id}" }
    }

    /** Runs the main looper until the view model leaves Loading (or the previous state). */
    private fun CommentsViewModelImpl.settle(previous: ViewState? = null): ViewState? {
        // Up to 300 rounds with a 10 ms sleep, about 3 s plus looper time. If no state qualifies,
        // it returns the current value, and the caller's cast then fails instead of hanging.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = viewState.value
            // The comparison with previous uses equals: after an insert, with the CommentsReceived
            // state passed in, the loop skips that state and stops at CommentsLoaded. A new state
            // equal to the old one is waited out until the limit.
            if (v != null && v != previous && v !is ViewState.Loading) return v
            Thread.sleep(10)
        }
        return viewState.value
    }

    @Test
    fun commentsAreListedAddedAndOwnDeleted() {
        val vm = viewModelFor(signInAsOwner = true)
        vm.getCommentsByPhotoId()
        val listed = (vm.settle() as ViewState.Content).value as CommentAction.CommentsReceived
        assertEquals(listOf("Hello"), listed.comments.map { it.comment.comment })

        vm.insertCommentByPhotoId("Lovely")
        // The previous state is passed so settle waits for the insert's result instead of
        // returning the list state still held.
        val loaded = (vm.settle(vm.viewState.value) as ViewState.Content).value as CommentAction.CommentsLoaded
        assertTrue(loaded.comments.any { it.comment.comment == "Lovely" })
        // userId is the signed-in owner's id as a string, which the screen compares with each
        // comment's author.
        assertEquals("${app.owner.id}", loaded.userId)

        // The new comment's server id is read from the stub, since the view model's delete takes
        // that id.
        val mine = s.comments.first { it.text == "Lovely" }
        vm.deleteCommentById("${mine.id}")
        val deleted = (vm.settle(vm.viewState.value) as ViewState.Content).value as CommentAction.CommentIdAction
        assertEquals("${mine.id}", deleted.id)
        assertEquals(listOf("Hello"), s.comments.map { it.text })
    }

    @Test
    fun aGuestCannotDeleteAnothersCommentButCanHideAndReportIt() {
        val vm = viewModelFor(signInAsOwner = false)
        // The guest is not the author, so deleting fails with CommentNotDeleted, and the stub
        // still holds "Hello".
        vm.deleteCommentById("${ownersComment.id}")
        assertEquals(CommentState.CommentNotDeleted, (vm.settle() as ViewState.Error).error)
        assertEquals(listOf("Hello"), s.comments.map { it.text })

        vm.hideComment("${ownersComment.id}")
        assertEquals(CommentAction.CommentHidden, (vm.settle(vm.viewState.value) as ViewState.Content).value)
        assertEquals(listOf("${ownersComment.id}"),
            runBlocking(Dispatchers.IO) { GlobalContext.get().get<HiddenItemDao>().getHiddenCommentIds(app.album.code) })

        vm.reportComment("${ownersComment.id}")
        assertEquals(CommentAction.CommentReported, (vm.settle(vm.viewState.value) as ViewState.Content).value)
        // The stub records a report as "reporterId:comments:commentId".
        assertEquals(listOf("${app.bob.id}:comments:${ownersComment.id}"), s.reports)
    }

    /** Hiding a comment hides it in the album's activity, but not a like that the server numbers the same. */
    @Test
    fun hidingACommentLeavesALikeOfTheSameNumberShownInTheActivity() {
        val vm = viewModelFor(signInAsOwner = false)
        // The like is given the same id as the comment, so the album's activity holds two
        // interactions whose items share that number.
        s.likes += BackendState.Like(ownersComment.id, photo.id, app.owner.id, s.now())
        val albumInfo = GlobalContext.get().get<AlbumDataSource>() as AlbumInfoLiveDataImpl
        val activity = runBlocking { GlobalContext.get().get<GetAlbumInteractionsUseCase>()(1, AlbumInteraction::class) }
        // The fetched interactions are pushed into the shared album data source, the one the hide
        // step updates.
        albumInfo.updateAlbumContent(AlbumState().apply { albumInteraction = activity })

        vm.hideComment("${ownersComment.id}")
        assertEquals(CommentAction.CommentHidden, (vm.settle() as ViewState.Content).value)
        val numbered = albumInfo.interactionSource.albumInteraction!!.interactions.filter { it.item.id == ownersComment.id }
        // Of the two interactions with that number, only the COMMENT must end up hidden and the
        // LIKE must stay shown; associate would merge two entries of the same type.
        assertEquals(mapOf(Interaction.Type.COMMENT to true, Interaction.Type.LIKE to false), numbered.associate { it.type to it.item.isHidden })
    }
}
