/*
 * Runs the comment screen for one photo: loading, posting, deleting, hiding, unhiding and
 * reporting comments, plus unhiding guests. Every public action except logOut and hasFatalError
 * starts a coroutine in viewModelScope, calls its store or use case, and ends by putting Content
 * or Error into viewState. Posting, deleting and visibility changes are also written into
 * albumInfoLiveData, and hide/unhide results are emitted on the shared visibility flows, so other
 * holders of that data see the change. Exceptions from the calls are turned into error responses
 * by toErrorResponse. photoId must be set before the photo-scoped actions run.
 */
package comments.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.FatalErrorUtilsManager
import auth.usecases.GetUserIdFromSessionUseCase
import album.interaction.AlbumDataSource
import app.comment.CommentState.CommentNotDeleted
import app.comment.CommentState.CommentNotHidden
import app.comment.CommentState.CommentNotInserted
import app.comment.CommentState.CommentNotReported
import app.comment.CommentState.CommentNotUnhidden
import app.comment.CommentState.CommentsNotReceived
import app.comment.CommentState.GuestNotUnhidden
import app.comment.CommentAction.CommentHidden
import app.comment.CommentAction.CommentIdAction
import app.comment.CommentAction.CommentReported
import app.comment.CommentAction.CommentUnhidden
import app.comment.CommentAction.CommentsLoaded
import app.comment.CommentAction.CommentsReceived
import app.comment.CommentAction.GuestUnhidden
import app.comments.BooleanStore
import app.comments.ListStore
import app.comments.ValueStore
import app.ugc2.HideCommentUseCase
import app.ugc2.ReportCommentUseCase
import app.ugc2.UnhideCommentUseCase
import app.ugc2.UnhideGuestUseCase
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.lorlera.android.multi.multi.home.presentation.model.Country
import com.lorlera.android.multi.multi.home.presentation.model.comments.Comment
import com.lorlera.android.multi.multi.home.presentation.model.comments.CommentVisibility
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import app.usecases.GetCurrentCountryCodeUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import media.MediaErrorResponse.MediaErrorWithCode
import media.MediaErrorResponse.MediaErrorWithRetry
import media.MediaOperationError.MediaOperationErrorDefault
import media.MediaOperationError.MediaOperationErrorWithCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CommentsViewModelImpl(
    private val getCommentsByPhotoIdUC: ListStore,
    private val insertCommentByPhotoIdUC: ValueStore,
    private val deleteCommentByIdUC: BooleanStore,
    private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
    private val reportCommentUC: ReportCommentUseCase,
    private val hideCommentUC: HideCommentUseCase,
    private val unhideCommentUC: UnhideCommentUseCase,
    private val unhideGuestUC: UnhideGuestUseCase,
    private val commentsVisibilityFlow: MutableSharedFlow<CommentVisibility>,
    private val guestsVisibilityFlow: MutableSharedFlow<GuestVisibility>,
    val albumInfoLiveData: AlbumDataSource,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager
) : ViewModel(), UgcDataSource {

    /**
     * Starts empty, and getCommentsByPhotoId, insertCommentByPhotoId and deleteCommentById all
     * read it, so it has to be assigned first or those calls run against an empty id.
     */
    override var photoId = ""

    override val viewState: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }

    /**
     * Resolved on first access and then cached for the ViewModel's lifetime. The elvis applies to
     * the whole let chain, so the default country is used both when no current code exists and
     * when the lookup for that code yields null.
     */
    override val country: Country by lazy {
        getCurrentCountryCodeUC()?.let {
            getCountryByCodeUC(
                it,
                Country::class
            )
        }
            ?: getDefaultCountryUC(Country::class)
    }

    /**
     * Not cached: each read calls the session use case again and blocks the calling thread until
     * it returns. A null user id is exposed as an empty string.
     */
    override val sessionUserId: String
        get() = runBlocking {
            getUserIdFromSessionUC().orEmpty()
        }

    override fun getCommentsByPhotoId() {
        // Set synchronously before the coroutine starts, so observers see Loading even if the read
        // finishes at once.
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                val comments = getCommentsByPhotoIdUC.readList(photoId, CommentItem::class)
                viewState.value = ViewState.Content(CommentsReceived(comments))
            } catch (e: Throwable) {
                e.printStackTrace()
                viewState.value = ViewState.Error(e.toErrorResponse(CommentsNotReceived))
            }
        }
    }

    /**
     * Unlike the other actions, no Loading state is emitted here, so the UI keeps its previous
     * state until the result arrives.
     */
    override fun insertCommentByPhotoId(comment: String) {
        viewModelScope.launch {
            try {
                val commentResult =
                    insertCommentByPhotoIdUC.readValue(comment, photoId, Comment::class)
                // An empty comment in the result counts as a failed insert and yields
                // CommentNotInserted without any exception being thrown.
                if (commentResult.comment.isNotEmpty()) {
                    // The list is read again in full instead of appending the returned comment.
                    // Its first element is taken as the new comment, and the list size becomes the
                    // count: with five comments after posting, item 0 and the count 5 go to the
                    // album data.
                    val comments = getCommentsByPhotoIdUC.readList(photoId, CommentItem::class)
                    // If the re-read list is empty, the album data is left untouched, but Content
                    // is still posted below.
                    comments.firstOrNull()?.let { lastComment ->
                        albumInfoLiveData.insertCommentByItemId(photoId, lastComment, comments.size)
                    }
                    // sessionUserId blocks here until the session id is read, and it goes out with
                    // the list so the UI gets both together.
                    viewState.postValue(ViewState.Content(CommentsLoaded(comments, sessionUserId)))
                } else {
                    viewState.postValue(ViewState.Error(CommentNotInserted))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                viewState.postValue(ViewState.Error(e.toErrorResponse(CommentNotInserted)))
            }
        }
    }

    override fun hideComment(commentId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                // The returned value is not used; only a thrown exception counts as failure, and
                // it skips the flow emit and the album update.
                hideCommentUC.check(commentId)
                // Publishes the new visibility to the shared comments flow
                commentsVisibilityFlow.emit(CommentVisibility(commentId, true))
                // true marks the comment hidden in the album data, matching the flag just emitted.
                albumInfoLiveData.toggleCommentVisibility(commentId, true)
                viewState.postValue(ViewState.Content(CommentHidden))
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(e.toErrorResponse(CommentNotHidden))
            }
        }
    }

    override fun deleteCommentById(commentId: String) {
        viewModelScope.launch {
            try {
                // A false result is reported as CommentNotDeleted without an exception; only true
                // removes the comment locally.
                val deleted = deleteCommentByIdUC.readFlag(commentId)
                if (deleted) {
                    // The comment is removed from the album data for the current photoId only
                    // after the store confirms deletion.
                    albumInfoLiveData.deleteCommentById(photoId, commentId)
                    viewState.postValue(ViewState.Content(CommentIdAction(commentId)))
                } else {
                    viewState.postValue(ViewState.Error(CommentNotDeleted))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                viewState.postValue(ViewState.Error(e.toErrorResponse(CommentNotDeleted)))
            }
        }
    }

    override fun unhideComment(commentId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                unhideCommentUC.check(commentId)
                // false means visible again; the flow and the album data get the same flag so they
                // stay consistent.
                commentsVisibilityFlow.emit(CommentVisibility(commentId, false))
                albumInfoLiveData.toggleCommentVisibility(commentId, false)
                viewState.postValue(ViewState.Content(CommentUnhidden))
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(e.toErrorResponse(CommentNotUnhidden))
            }
        }
    }

    override fun unhideGuest(guestId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                unhideGuestUC.check(guestId)
                // Guests go on their own shared flow and album toggle, separate from comment
                // visibility.
                guestsVisibilityFlow.emit(GuestVisibility(guestId, false))
                albumInfoLiveData.toggleGuestVisibility(guestId, false)
                viewState.postValue(ViewState.Content(GuestUnhidden))
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(e.toErrorResponse(GuestNotUnhidden))
            }
        }
    }


    override fun reportComment(commentId: String) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                // Unlike hide and unhide, the boolean result matters here: false gives
                // CommentNotReported even though nothing was thrown.
                val reported = reportCommentUC.check(commentId)
                if (reported) {
                    viewState.value = ViewState.Content(CommentReported)
                } else {
                    viewState.value = ViewState.Error(CommentNotReported)
                }
            } catch (e: Throwable) {
                viewState.value = ViewState.Error(e.toErrorResponse(CommentNotReported))
            }
        }
    }

    override fun logOut() {
        // Runs on the IO dispatcher, and nothing is written to viewState when it completes.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    /**
     * Returns whatever checkIsAlbumOwner reports, evaluated synchronously on each call.
     */
    override fun hasFatalError(): Boolean = fatalErrorUtilsManager.checkIsAlbumOwner()

    // Guest and album access errors get their own responses; anything else falls back to the given one
    private fun Throwable.toErrorResponse(
        errorResponse: ErrorResponse
    ): ErrorResponse =
        when (this) {

            is ErrorAlbumResponse.UserLockedInAlbumError ->
                MediaOperationErrorWithCode()

            is ErrorAlbumResponse.AlbumLockedError ->
                MediaErrorWithCode()


            is ErrorAlbumResponse.AlbumNotFoundError ->
                MediaErrorWithRetry()


            is ErrorAlbumResponse.UserNotFoundError ->
                MediaOperationErrorDefault()

            else -> errorResponse
        }
}
