/*
 * Loads the likes of one photo and unhides guests, and exposes each outcome as a ViewState through
 * one lazily created LiveData. setPhotoId must run before reloadData, which sets Loading and then
 * posts either the loaded likes or a mapped error. openUrl sets Loading and asks the unhide use
 * case about a guest. On a non-null result it pushes the new visibility to the shared flow and the
 * album data source, then reports GuestUnhidden. Failures on both paths go through
 * mapErrorResponse.
 */
package app.likes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import app.navigation.FatalErrorUtilsManager
import app.ugc2.UnhideGuestUseCase
import album.interaction.AlbumDataSource
import album.likes.GetLikesByPhotoIdUseCase
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.lorlera.android.multi.multi.home.presentation.model.likes.Like
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import likesstate.LikesContent
import likesstate.LikesError
import media.MediaErrorResponse
import media.MediaOperationError

class LikesViewModelImpl(
    private val getLikesByPhotoIdUC: GetLikesByPhotoIdUseCase,
    private val unhideGuestUC: UnhideGuestUseCase,
    private val guestsVisibilityFlow: MutableSharedFlow<GuestVisibility>,
    private val albumInfoLiveData: AlbumDataSource,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager
) : ScreenContract, ViewModel() {

    /**
     * Every call returns the same instance, created on first access by the lazy delegate, so
     * observers and writers share one LiveData.
     */
    override fun getViewState(): MutableLiveData<ViewState> = viewState.value

    /**
     * Read by reloadData, so it must be set first; an empty id is passed on unchanged.
     */
    var photoId: String = ""
        private set

    override fun setPhotoId(photoId: String) {
        this.photoId = photoId
    }

    private val viewState: Lazy<MutableLiveData<ViewState>> = lazy { MutableLiveData() }

    override fun reloadData() {
        // postValue hands the value to the main thread, so observers receive it asynchronously
        // rather than during this call.
        getViewState().postValue(ViewState.Loading)

        viewModelScope.launch {
            runCatching {
                // Whatever the use case returns is wrapped in LikesLoaded; if the call throws,
                // nothing is posted here and control goes to onFailure.
                getLikesByPhotoIdUC(photoId, Like::class).let {
                    getViewState().postValue(ViewState.Content(LikesContent.LikesLoaded(it)))
                }
            }
                .onFailure {
                    // Example: an AlbumLockedError becomes MediaErrorWithCode, while any unlisted
                    // exception becomes GetLikesError.
                    getViewState().postValue(ViewState.Error(it.mapErrorResponse(LikesError.GetLikesError)))
                }
        }
    }

    override fun dismiss() {
        // This runs on the IO dispatcher and never touches the view state.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    override fun isLoading(): Boolean =
        fatalErrorUtilsManager.checkIsAlbumOwner()

    override fun openUrl(guestId: String) {
        // setValue is used here rather than postValue, so this must be called on the main thread.
        // The coroutine below runs on viewModelScope's main dispatcher, so its setValue calls are
        // also made on the main thread.
        getViewState().value = ViewState.Loading
        viewModelScope.launch {
            runCatching {
                // Any non-null result counts as success, whatever its value
                unhideGuestUC.check(guestId)?.let {
                    // If check returns null, this whole block is skipped and the state stays at
                    // Loading, with no Content or Error set.
                    guestsVisibilityFlow.emit(
                        GuestVisibility(guestId, false)
                    )
                    // The flow is notified before the data source is updated, and GuestUnhidden is
                    // set only after both succeed. A throw from either one ends in
                    // UnhideGuestError or in a mapped album error.
                    albumInfoLiveData.toggleGuestVisibility(guestId, false)
                    getViewState().value = ViewState.Content(LikesContent.GuestUnhidden)
                }
            }
                .onFailure {
                    getViewState().value = ViewState.Error(it.mapErrorResponse(LikesError.UnhideGuestError))
                }
        }
    }

    // Known album errors get their own response; anything else falls back to the given one
    private fun Throwable.mapErrorResponse(response: ErrorResponse): ErrorResponse {
        // Example: UserNotFoundError maps to MediaOperationErrorDefault whatever response is
        // passed in, so the caller's fallback is used only for unlisted throwables.
        return when (this) {
            is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
            is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
            is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
            is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
            else -> response
        }
    }
}
