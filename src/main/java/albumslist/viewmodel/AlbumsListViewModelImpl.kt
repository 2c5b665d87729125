/*
 * Backs an album list screen: it loads the user's albums, deletes albums, switches or clears the
 * session's album, and reports each outcome as a ViewState on one LiveData. Each action runs in a
 * viewModelScope coroutine and posts Content on success or Error on failure. Thrown errors pass
 * through mapError, which turns known album API errors into specific responses and otherwise uses
 * the action's own fallback. The albumCode field caches the session's current album code:
 * getUserAlbums fills it, and deleteAlbum compares against it to decide whether the session must
 * also drop the deleted album.
 */
package albumslist.viewmodel

import exceptions.AlbumMissingException
import album.interaction.AlbumDataSource
import album.usecases.GetUsersAlbumsUseCase
import album.usecases.DeleteAlbumWithCountryCodeUseCase
import album.usecases.GetUsersAlbumsWithCountryCodeUseCase
import album.usecases.DeleteAlbumUseCase
import albumslist.state.AlbumsListContent.AlbumDeleted
import albumslist.state.AlbumsListContent.AlbumUnlocked
import albumslist.state.AlbumsListContent.Success
import albumslist.state.AlbumsListContent.UserAlbumsLoaded
import albumslist.state.AlbumsListError.DELETE_ALBUM_ERROR
import albumslist.state.AlbumsListError.GENERIC_ERROR
import albumslist.state.AlbumsListError.SERVER_MAINTENANCE
import albumslist.state.AlbumsListError.UNLOCK_ALBUM_GENERIC_ERROR
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.FatalErrorUtilsManager
import app.session.SessionManager
import app.ui.firstTwoChars
import auth.usecases.DeleteAlbumFromSessionUseCase
import auth.usecases.DeleteSessionUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.multi.multi.home.presentation.model.Country
import com.lorlera.android.multi.multi.home.presentation.model.user.UserAlbums
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import com.bravatec.android.lib.base.interfaces.Converter
import countries2.GetCountryByCodeUseCase
import countries2.GetDefaultCountryUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import errors.AlbumErrorResponse
import errors.UserErrorResponse

class AlbumsListViewModelImpl(
    private val getUserAlbumsUseCase: GetUsersAlbumsUseCase,
    private val deleteAlbumUseCase: DeleteAlbumUseCase,
    private val getCountryByCodeUseCase: GetCountryByCodeUseCase,
    private val getDefaultCountryUseCase: GetDefaultCountryUseCase,
    private val saveAlbumCodeInSessionUseCase: SaveAlbumCodeInSessionUseCase,
    private val getAlbumCodeFromSessionUseCase: GetAlbumCodeFromSessionUseCase,
    private val deleteSessionUseCase: DeleteSessionUseCase,
    private val deleteAlbumWithCountryCodeUseCase: DeleteAlbumWithCountryCodeUseCase,
    private val getUsersAlbumsWithCountryCodeUseCase: GetUsersAlbumsWithCountryCodeUseCase,
    private val deleteAlbumFromSessionUseCase: DeleteAlbumFromSessionUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    private val newSessionManager: SessionManager,
    private val albumInfoLiveData: AlbumDataSource
) : ViewModel(), UgcDataSource, Converter {

    /**
     * Created on first use; values are set with postValue, so a background coroutine can post, and
     * if several values are posted before the main thread runs, observers see only the latest.
     */
    private val liveData by lazy { MutableLiveData<ViewState>() }

    /**
     * Null until getUserAlbums or deleteAlbum reads a code from the session or setAlbumCode is
     * called; a failed session read leaves the previous value in place.
     */
    private var albumCode: String? = null

    // Maps known album API errors to their UI error, otherwise keeps the given fallback.
    private fun mapError(e: Throwable, response: ErrorResponse): ErrorResponse = when (e) {
        is ErrorAlbumResponse.UserLockedInAlbumError -> UserErrorResponse.UserLockedInAlbum()
        is ErrorAlbumResponse.AlbumLockedError -> AlbumErrorResponse.AlbumLocked()
        is ErrorAlbumResponse.AlbumNotFoundError -> AlbumErrorResponse.AlbumNotFound()
        is ErrorAlbumResponse.UserNotFoundError -> UserErrorResponse.UserNotFound()
        else -> response
    }

    /**
     * Loading is posted before the coroutine starts. The session's album code is read first, and a
     * failure there is ignored so the album list still loads.
     */
    override fun getUserAlbums() {
        liveData.postValue(ViewState.Loading)
        viewModelScope.launch {
            try {
                setAlbumCode(getAlbumCodeFromSessionUseCase())
            } catch (e: Throwable) {
            }
            try {
                val result = getUserAlbumsUseCase(UserAlbums::class)
                liveData.postValue(ViewState.Content(UserAlbumsLoaded(result)))
            } catch (e: Throwable) {
                // For example, an AlbumNotFoundError becomes AlbumNotFound, while any unlisted
                // exception becomes GENERIC_ERROR.
                liveData.postValue(ViewState.Error(mapError(e, GENERIC_ERROR)))
            }
        }
    }

    override fun getViewStateLiveData() = liveData

    fun setAlbumCode(newAlbumCode: String?) {
        albumCode = newAlbumCode
    }

    /**
     * Unlike getUserAlbums, this leaves the cached albumCode untouched.
     */
    override fun getUserAlbumsWithCountryCode(countryCode: String, phoneId: String) {
        liveData.postValue(ViewState.Loading)
        viewModelScope.launch {
            try {
                val result = getUsersAlbumsWithCountryCodeUseCase(
                    countryCode, phoneId, UserAlbums::class
                )
                liveData.postValue(ViewState.Content(UserAlbumsLoaded(result)))
            } catch (e: Throwable) {
                liveData.postValue(ViewState.Error(mapError(e, GENERIC_ERROR)))
            }
        }
    }

    /**
     * Success is posted only after the save returns; if the save throws, the error is just printed
     * and no state is posted.
     */
    private suspend fun updateAlbumCodeInSession(newAlbumCode: String) {
        try {
            saveAlbumCodeInSessionUseCase(newAlbumCode)
            liveData.postValue(ViewState.Content(Success))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun logOut() {
        // Runs on the IO dispatcher and posts no view state.
        viewModelScope.launch(Dispatchers.IO) { fatalErrorUtilsManager.logOut() }
    }

    override fun hasFatalError(): Boolean = fatalErrorUtilsManager.checkIsAlbumOwner()

    /**
     * No Loading state is posted. A false result and a thrown error both end in
     * DELETE_ALBUM_ERROR, the thrown one after mapError. Neither the session nor the cached code
     * is touched.
     */
    override fun deleteAlbumWithCountryCode(albumCode: String, countryCode: String, phoneId: String) {
        viewModelScope.launch {
            try {
                val success = deleteAlbumWithCountryCodeUseCase(
                    albumCode, countryCode, phoneId
                )
                if (success) {
                    liveData.postValue(ViewState.Content(AlbumDeleted(albumCode)))
                } else {
                    liveData.postValue(ViewState.Error(DELETE_ALBUM_ERROR))
                }
            } catch (e: Throwable) {
                liveData.postValue(ViewState.Error(mapError(e, DELETE_ALBUM_ERROR)))
            }
        }
    }

    /**
     * The albumCode parameter shadows the field and is only saved to the session, not cached. A
     * thrown error always posts SERVER_MAINTENANCE without going through mapError.
     */
    override fun manageChangeAlbum(must: Boolean, same: Boolean, auth: AuthEntity?, uuid: String?, albumCode: String) {
        viewModelScope.launch {
            try {
                if (must) {
                    // The values list holds auth then uuid in the order passed, which the casts
                    // rely on; same is forwarded as trackAnalytics.
                    suspendMultiLet(auth, uuid) { values ->
                        newSessionManager.create(
                            values[0] as AuthEntity, values[1] as String, null, trackAnalytics = same, onError = {
                                liveData.postValue(ViewState.Error(SERVER_MAINTENANCE))
                            })
                    }
                }
                // This runs whether or not a new session was created, so the album code is saved
                // in both cases.
                updateAlbumCodeInSession(newAlbumCode = albumCode)
            } catch (e: Throwable) {
                liveData.postValue(ViewState.Error(SERVER_MAINTENANCE))
            }
        }
    }

    override fun getAlbumCode(): String? = albumCode

    /**
     * Clears the session but not the cached albumCode.
     */
    override fun manuallyLogOut() {
        viewModelScope.launch {
            try {
                deleteSessionUseCase()
                liveData.postValue(ViewState.Content(AlbumUnlocked))
            } catch (e: Throwable) {
                liveData.postValue(ViewState.Error(mapError(e, UNLOCK_ALBUM_GENERIC_ERROR)))
            }
        }
    }

    /**
     * The remote delete comes first, and a false result stops here with DELETE_ALBUM_ERROR. The
     * session is only updated after a confirmed delete.
     */
    override fun deleteAlbum(albumCode: String) {
        viewModelScope.launch {
            try {
                if (!deleteAlbumUseCase(albumCode)) {
                    liveData.postValue(ViewState.Error(DELETE_ALBUM_ERROR))
                    return@launch
                }
                // getAlbumCode reads the cached field, because the albumCode parameter shadows it.
                if (albumCode == getAlbumCode()) {
                    deleteAlbumFromSessionUseCase(albumCode)
                    // After the current album is removed from the session, the session's next code
                    // becomes the cached one. If none is left, AlbumMissingException triggers a
                    // refresh of the album data source, and the cached code keeps the deleted
                    // value. Any other exception from this read reaches the outer catch, so an
                    // Error is posted after the album was already deleted.
                    try {
                        setAlbumCode(getAlbumCodeFromSessionUseCase())
                    } catch (e: AlbumMissingException) {
                        albumInfoLiveData.refresh()
                    }
                }
                liveData.postValue(ViewState.Content(AlbumDeleted(albumCode)))
            } catch (e: Throwable) {
                liveData.postValue(ViewState.Error(mapError(e, DELETE_ALBUM_ERROR)))
            }
        }
    }

    /**
     * The country is looked up from the first two characters of the album code. An empty album
     * code makes takeIf yield null, so the default country is returned instead.
     */
    override fun getCountry(albumCode: String): Country =
        getCountryByCodeUseCase(firstTwoChars(albumCode), Country::class)
            .takeIf { albumCode.isNotEmpty() }
            ?: getDefaultCountryUseCase(Country::class)

}
