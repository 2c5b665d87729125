/*
 * Picks and loads the album this screen shows, and publishes the result as a ViewState in
 * LiveData. checkSessionAlbumCode is the entry point: a stored session code goes straight to
 * getCurrentAlbum, and otherwise getUserAlbums looks for an album the user owns and then loads the
 * current album. Both loads write the shared fields albumCode, phoneId and isOwner, which the
 * read-only getters later expose. observeCurrentAlbum separately copies every flow emission into
 * the album LiveData. The getters for session user data block the calling thread with runBlocking.
 */
package album.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.FatalErrorUtilsManager
import app.ui.firstTwoChars
import app.zalsato.GetCurrentAlbumFlowUseCase
import app.zalsato.GetCurrentAlbumUseCase
import album.interaction.AlbumDataSource
import state.AlbumLoadError
import state.AlbumViewState
import album.usecases.GetUsersAlbumsUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserIdFromSessionUseCase
import auth.usecases.GetUserImageUrlFromSessionUseCase
import auth.usecases.GetUserNameFromSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.features.feature.album.presentation.model.Album
import com.lorlera.android.features.feature.album.presentation.model.Country
import com.lorlera.android.features.feature.album.presentation.model.UserAlbum
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.base.classes.ViewState
import media.MediaErrorResponse
import media.MediaOperationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class AlbumContentViewModelImpl(
    private val getUserAlbumsUC: GetUsersAlbumsUseCase,
    private val getCurrentAlbumUC: GetCurrentAlbumUseCase,
    private val getCurrentAlbumFlowUC: GetCurrentAlbumFlowUseCase,
    private val saveAlbumCodeInSessionUC: SaveAlbumCodeInSessionUseCase,
    private val getAlbumCodeFromSessionUC: GetAlbumCodeFromSessionUseCase,
    private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
    private val getCountryByCodeUC: GetCountryByCodeUseCase,
    private val getDefaultCountryUC: GetDefaultCountryUseCase,
    private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase,
    private val getUserNameFromSessionUC: GetUserNameFromSessionUseCase,
    private val getUserImageUrlFromSessionUC: GetUserImageUrlFromSessionUseCase,
    private val albumInfoLiveData: AlbumDataSource,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager
) : ViewModel(), AlbumViewModel {

    /**
     * These start as false and empty strings and keep those values until a load succeeds, so
     * title, albumId and isAlbumOwner return the defaults before then.
     */
    private var isOwner: Boolean = false
    private var albumCode: String = ""
    private var phoneId: String = ""

    // region LiveData
    private val viewStateLiveData: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }
    private val albumLiveData: MutableLiveData<Album?> by lazy { MutableLiveData<Album?>() }

    // endregion

    fun getUserAlbums() {
        viewModelScope.launch {
            try {
                // Future albums come before past ones in the concatenated list, so an owned future
                // album wins over an owned past album.
                val userAlbum = getUserAlbumsUC(UserAlbum::class)
                (userAlbum.futureAlbums + userAlbum.pastAlbums)
                    .find { it.isOwner }
                    ?.let {
                        setAlbumCode(it.albumCode)
                        saveAlbumCodeInSessionUC.invoke(it.albumCode)
                        viewStateLiveData.postValue(ViewState.Content(AlbumViewState.Loaded(it)))
                    } ?: run {
                        // When no album is owned, an error is posted, yet getCurrentAlbum still
                        // runs below and may replace it with Content.
                        viewStateLiveData.postValue(ViewState.Error(AlbumLoadError.Default))
                    }
                // getCurrentAlbum starts its own coroutine, so this call returns at once and its
                // failures are handled inside it, not by the catch below.
                getCurrentAlbum()
            } catch (ex: Throwable) {
                viewStateLiveData.postValue(ViewState.Error(mapErrorResponse(ex, AlbumLoadError.Default)))
            }
        }
    }

    override val album: MutableLiveData<Album?>
        get() = albumLiveData

    override val viewState: MutableLiveData<ViewState>
        get() = viewStateLiveData

    override val isAlbumOwner: Boolean
        get() = isOwner

    fun setOwner(owner: Boolean) {
        isOwner = owner
    }

    override fun observeCurrentAlbum() {
        viewModelScope.launch {
            // The collection lasts until viewModelScope is cancelled. It runs on that scope's main
            // dispatcher, so value is set directly rather than through postValue.
            getCurrentAlbumFlowUC.invoke(Album::class).collect {
                albumLiveData.value = it
            }
        }
    }

    override fun checkSessionAlbumCode() {
        viewModelScope.launch {
            try {
                val code = getAlbumCodeFromSessionUC.invoke()
                setAlbumCode(code)
                // For example, an empty session code, or any exception while reading it, leads to
                // getUserAlbums, which searches the user's albums for an owned one.
                if (code.isNotEmpty()) {
                    getCurrentAlbum()
                } else {
                    getUserAlbums()
                }
            } catch (ex: Throwable) {
                getUserAlbums()
            }
        }
    }

    override fun logOut() {
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    override val isLoading: Boolean
        get() = fatalErrorUtilsManager.checkIsAlbumOwner()

    override val dispatcher: AlbumDataSource
        get() = albumInfoLiveData

    override val albumId: String
        get() = phoneId

    fun setPhoneId(phoneId: String) {
        this.phoneId = phoneId
    }

    override val title: String
        get() = albumCode

    override val userId: String
        get() = runBlocking {
            // runBlocking holds the calling thread until the session read finishes. A null id
            // becomes an empty string.
            getUserIdFromSessionUC.invoke().orEmpty()
        }

    override val userAvatarUrl: String
        get() = runBlocking {
            getUserImageUrlFromSessionUC.invoke()
        } ?: ""

    override val userName: String
        get() = runBlocking {
            getUserNameFromSessionUC.invoke()
        } ?: ""

    fun setAlbumCode(code: String) {
        albumCode = code
    }

    override fun findCountry(albumCode: String): Country {
        // An empty album code falls back to the default country
        val country =
            getCountryByCodeUC.invoke(firstTwoChars(albumCode), Country::class).takeIf {
                // The lookup by the code's first two characters always runs, even for an empty
                // code, and takeIf then discards its result. A null lookup result also falls
                // through to the default country.
                albumCode.isNotEmpty()
            }
        return country ?: getDefaultCountryUC.invoke(Country::class)
    }

    // region private methods
    private fun getCurrentAlbum() {
        viewModelScope.launch {
            try {
                val phoneId =
                    getPhoneIdFromSessionUC.invoke() ?: throw Unexpected("Phone ID null")
                setPhoneId(phoneId)
                val album = getCurrentAlbumUC.invoke(Album::class)
                setAlbumCode(album.albumCode)
                // Storing the code in the session means a later checkSessionAlbumCode skips the
                // album search and loads this album directly.
                saveAlbumCodeInSessionUC.invoke(album.albumCode)
                // isOwner is set only here or through setOwner; getUserAlbums does not set it,
                // even when it finds an owned album.
                setOwner(album.isOwner)
                viewStateLiveData.postValue(ViewState.Content(AlbumViewState.Loaded(album)))
            } catch (throwable: Throwable) {
                viewStateLiveData.postValue(ViewState.Error(mapErrorResponse(throwable, AlbumLoadError.Default)))
            }
        }
    }

    /**
     * Four album error types are turned into media error responses, and any other throwable yields
     * the given fallback. Both callers pass AlbumLoadError.Default.
     */
    private fun mapErrorResponse(throwable: Throwable, errorResponse: ErrorResponse): ErrorResponse =
        when (throwable) {
            is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
            is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
            is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
            is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
            else -> errorResponse
        }

    // endregion
}
