/*
 * Runs an album's website toggle and URL-path change, each through its own use case in
 * viewModelScope, and publishes the outcome as a ViewState on a lazily created MutableLiveData.
 * The enable and disable paths first post Loading and then Content with an AlbumState or Error,
 * while the URL-path change posts only Content or Error. Every failure goes through
 * mapErrorResponse, which turns recognised album errors into specific responses and otherwise
 * keeps the caller's default. The ownership check and logout are delegated to
 * FatalErrorUtilsManager.
 */
package app.album2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.AlbumState
import app.album.AlbumUrlError
import app.zalsato.DisableWebsiteUseCase
import app.zalsato.EnableWebsiteUseCase
import app.zalsato.SetAlbumUrlPathUseCase
import app.navigation.FatalErrorUtilsManager
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.features.settings.presentation.models.Album
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import media.MediaErrorResponse
import media.MediaOperationError

class AlbumEditUrlViewModelImpl constructor(
    private val disableWebsiteUseCase: DisableWebsiteUseCase,
    private val enableWebsiteUseCase: EnableWebsiteUseCase,
    private val setAlbumUrlPathUseCase: SetAlbumUrlPathUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager
) : ViewModel(), ScreenContract {

    /**
     * The MutableLiveData is created on first access, and every update uses postValue, so when
     * several posts arrive before the main thread runs, observers see only the last.
     */
    private val viewStateLiveData = lazy { MutableLiveData<ViewState>() }
    override val viewState
        get() = viewStateLiveData.value

    // Maps known album errors to specific responses, otherwise returns the given default
    private fun mapErrorResponse(it: Throwable, error: ErrorResponse): ErrorResponse {
        // Checks run in order and the first matching type wins. For example, an
        // AlbumUrlDuplicatedError thrown while disabling yields
        // AlbumUrlError.AlbumUrlDuplicatedError rather than WebsiteNotDisabled.
        return when {
            it is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
            it is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
            it is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
            it is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
            it is ErrorAlbumResponse.AlbumUrlDuplicatedError -> AlbumUrlError.AlbumUrlDuplicatedError
            else -> error
        }
    }

    override fun refresh() {
        // logOut runs on the IO dispatcher and is tied to the ViewModel's scope.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    /**
     * Read fresh on every access, never cached.
     */
    override val isEnabled: Boolean
        get() = fatalErrorUtilsManager.checkIsAlbumOwner()

    override fun showPicker() {
        // Loading is posted before the coroutine starts, and the try block later replaces it with
        // Content or Error.
        viewStateLiveData.value.postValue(ViewState.Loading)

        viewModelScope.launch {
            try {
                disableWebsiteUseCase.invoke()
                viewStateLiveData.value.postValue(ViewState.Content(AlbumState.WebsiteDisabled))
            } catch (exception: Throwable) {
                // WebsiteNotDisabled is only the fallback for exceptions that mapErrorResponse
                // does not recognise.
                viewStateLiveData.value.postValue(
                    ViewState.Error(
                        mapErrorResponse(
                            exception,
                            AlbumUrlError.WebsiteNotDisabled
                        )
                    )
                )
            }
        }
    }

    override fun clearSearch() {
        viewStateLiveData.value.postValue(ViewState.Loading)

        viewModelScope.launch {
            try {
                enableWebsiteUseCase.invoke()
                viewStateLiveData.value.postValue(ViewState.Content(AlbumState.WebsiteEnabled))
            } catch (exception: Throwable) {
                viewStateLiveData.value.postValue(
                    ViewState.Error(
                        mapErrorResponse(
                            exception,
                            AlbumUrlError.WebsiteNotEnabled
                        )
                    )
                )
            }
        }
    }

    override fun search(url: String) {
        viewModelScope.launch {
            try {
                // The entered url is passed along with the Album class, and the returned album
                // becomes the AlbumLoaded content.
                val album = setAlbumUrlPathUseCase.invoke(
                    albumUrl = url,
                    Album::class
                )
                viewStateLiveData.value.postValue(ViewState.Content(AlbumState.AlbumLoaded(album)))
            } catch (exception: Throwable) {
                viewStateLiveData.value.postValue(
                    ViewState.Error(
                        mapErrorResponse(
                            exception,
                            AlbumUrlError.AlbumUrlPathNotUpdate
                        )
                    )
                )
            }
        }
    }
}
