/*
 * Each public action hands run a fallback error and a suspend block that calls one use case and
 * names the AlbumUpdate to show. run sets Loading at once, launches the block in viewModelScope
 * and then sets Content or Error on viewState. Calls are not queued, so two quick actions run
 * concurrently and whichever finishes last decides the state. Only retry fills email and name, and
 * logout bypasses run entirely.
 */
package app.album2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.AlbumError
import app.album.AlbumUpdate
import app.navigation.FatalErrorUtilsManager
import app.zalsato.DisableDownloadsUseCase
import app.zalsato.DisableShareAlbumUseCase
import app.zalsato.DisableShareContentUseCase
import app.zalsato.EnableDownloadsUseCase
import app.zalsato.EnableShareAlbumUseCase
import app.zalsato.EnableShareContentUseCase
import app.zalsato.GetCurrentAlbumUseCase
import app.zalsato.LockAlbumUseCase
import app.zalsato.UnlockAlbumUseCase
import app.zalsato.UpdateAlbumTitleUseCase
import app.zalsato.UpdateCoverPhotoUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.features.settings.presentation.models.Album
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaErrorResponse
import media.MediaOperationError

/**
 * Album settings ("ZalsaTo"): loads the current album and runs each setting change through its
 * use case, publishing an [AlbumUpdate] on success or an [AlbumError] (or the session/album error
 * the backend reported) on failure. The Koin module names the title and cover use cases
 * setAlbumPasswordUseCase and registerGuestUseCase.
 */
class ZalsaToViewModelImpl(
    private val getPhoneIdFromSessionUseCase: GetPhoneIdFromSessionUseCase,
    private val getCurrentAlbumUseCase: GetCurrentAlbumUseCase,
    private val lockAlbumUseCase: LockAlbumUseCase,
    private val unlockAlbumUseCase: UnlockAlbumUseCase,
    private val disableDownloadsUseCase: DisableDownloadsUseCase,
    private val enableDownloadsUseCase: EnableDownloadsUseCase,
    private val disableShareContentUseCase: DisableShareContentUseCase,
    private val enableShareContentUseCase: EnableShareContentUseCase,
    private val disableShareAlbumUseCase: DisableShareAlbumUseCase,
    private val enableShareAlbumUseCase: EnableShareAlbumUseCase,
    private val setAlbumPasswordUseCase: UpdateAlbumTitleUseCase,
    private val registerGuestUseCase: UpdateCoverPhotoUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager
) : ViewModel(), ProfileEditContract {

    /**
     * Written with setValue, so every public action must be called on the main thread;
     * viewModelScope runs the launched blocks there too.
     */
    override val viewState = MutableLiveData<ViewState>()

    /** Filled when the album loads; empty before. */
    override var email: String = ""
        private set

    /** Filled when the album loads; empty before. */
    override var name: String = ""
        private set

    /**
     * Asked of the manager on each read, never cached.
     */
    override val isEnabled: Boolean
        get() = fatalErrorUtilsManager.checkIsAlbumOwner()

    override fun logout() {
        // Runs on IO and posts no view state, so the screen sees no Loading for it.
        viewModelScope.launch(Dispatchers.IO) { fatalErrorUtilsManager.logOut() }
    }

    override fun retry() {
        // email is assigned before the phone id lookup. If that lookup throws, email already holds
        // the new code while the state becomes Error. Example: an album with id "A1" and no
        // session phone id leaves email "A1", name "" and Content(AlbumSelected(album)).
        run(AlbumError.ZalsaToNotReceived) {
            val album = getCurrentAlbumUseCase(Album::class)
            email = album.id
            name = getPhoneIdFromSessionUseCase().orEmpty()
            AlbumUpdate.AlbumSelected(album)
        }
    }

    override fun submit() = run(AlbumError.AlbumNotLocked) { lockAlbumUseCase(); AlbumUpdate.AlbumLocked }

    override fun saveChanges() = run(AlbumError.AlbumNotUnlocked) { unlockAlbumUseCase(); AlbumUpdate.AlbumUnlocked }

    override fun disableShareContent() =
        run(AlbumError.AlbumShareContentNotDisabled) { disableShareContentUseCase(); AlbumUpdate.AlbumShareContentDisabled }

    override fun enableShareContent() =
        run(AlbumError.AlbumShareContentNotEnabled) { enableShareContentUseCase(); AlbumUpdate.AlbumShareContentEnabled }

    override fun disableShareAlbum() =
        run(AlbumError.AlbumShareAlbumNotDisabled) { disableShareAlbumUseCase(); AlbumUpdate.AlbumShareAlbumDisabled }

    override fun enableShareAlbum() =
        run(AlbumError.AlbumShareAlbumNotEnabled) { enableShareAlbumUseCase(); AlbumUpdate.AlbumShareAlbumEnabled }

    override fun disableDownloads() =
        run(AlbumError.AlbumDownloadsNotDisabled) { disableDownloadsUseCase(); AlbumUpdate.AlbumDownloadsDisabled }

    override fun enableDownloads() =
        run(AlbumError.AlbumDownloadsNotEnabled) { enableDownloadsUseCase(); AlbumUpdate.AlbumDownloadsEnabled }

    /**
     * The parameter name shadows the name property, so the stored phone id stays as it is;
     * setName("") still calls the use case and posts AlbumTitleUpdate("").
     */
    override fun setName(name: String) =
        run(AlbumError.AlbumTitleNotUpdated) { setAlbumPasswordUseCase(name); AlbumUpdate.AlbumTitleUpdate(name) }

    /**
     * The use case's result is discarded, and AlbumCoverPhotoUpdate carries no data.
     */
    override fun setPhoto(file: File) =
        run(AlbumError.AlbumCoverPhotoNotUpdated) { registerGuestUseCase(file, Album::class); AlbumUpdate.AlbumCoverPhotoUpdate }

    /** Posts Loading, runs [action] and posts its update, or the mapped error with [default] as fallback. */
    private fun run(default: ErrorResponse, action: suspend () -> AlbumUpdate) {
        viewState.value = ViewState.Loading
        viewModelScope.launch {
            try {
                // action() runs before the assignment, so viewState keeps Loading until the block
                // returns or throws.
                viewState.value = ViewState.Content(action())
            } catch (error: Throwable) {
                // Any Throwable ends here, including ones unrelated to the backend; those fall
                // back to default.
                viewState.value = ViewState.Error(error.resolveError(default))
            }
        }
    }

    /**
     * Checks the four backend cases in order, and anything else yields default. Example: setName
     * failing with AlbumNotFoundError posts Error(MediaErrorWithRetry()), while an IOException
     * posts Error(AlbumTitleNotUpdated). Each match builds a fresh error instance.
     */
    private fun Throwable.resolveError(default: ErrorResponse): ErrorResponse =
        when (this) {
            is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
            is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
            is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
            is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
            else -> default
        }
}
