/*
 * Drives the album-code entry screen. manageAuthenticateAlbum checks connectivity, then compares
 * the two-character prefix of the typed code with the given phone id and with the code stored in
 * the session. On a match it fetches the album, adds the user to it and creates a session.
 * Otherwise it looks up a phone id for the code's prefix, and then either loads guest info and
 * joins the album or, when there is no phone id, clears the session and shows the album. Results
 * and album errors reach the UI as ViewState values posted to viewState, while connectivity and
 * country-lookup failures go through the onError callback.
 */
package app.galvito

import accessresult.AccessAlbumErrorResponse
import accessresult.AccessAlbumState
import exceptions.AlbumMissingException
import exceptions.AlbumMissingIdException
import app.album4.GetAlbumByCodeUseCase
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.multi.multi.home.presentation.model.album.Album
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.MediaErrorResponse
import media.MediaOperationError
import app.navigation.FatalErrorUtilsManager
import app.session.SessionManager
import app.ui.isTenCharacters
import auth.usecases.AddUserToAlbumUseCase
import auth.usecases.AddUserToAlbumWithPhoneIdUseCase
import auth.usecases.DeleteSessionUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetCountryPhoneIdUseCase
import auth.usecases.GetGuestInfoUseCase

class AccessAlbumCodeViewModelImpl(
    private val addUserToAlbumUC: AddUserToAlbumUseCase,
    private val addUserToAlbumWithPhoneIdUC: AddUserToAlbumWithPhoneIdUseCase,
    private val getAlbumByCodeUC: GetAlbumByCodeUseCase,
    private val getAlbumCodeFromSessionUC: GetAlbumCodeFromSessionUseCase,
    private val getCountryPhoneIdUC: GetCountryPhoneIdUseCase,
    private val deleteSessionUC: DeleteSessionUseCase,
    private val getGuestInfoWithPhoneIdAndAlbumCodeUC: GetGuestInfoUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    private val newSessionManager: SessionManager,
    private val networkManager: NetworkManager
) : ViewModel(), AccessAlbumCodeViewModel {

    /**
     * Created on first access. Every path writes it with postValue because most writes happen on
     * Dispatchers.IO threads, and postValue delivers the value to observers on the main thread.
     */
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun isAlbumCodeValid(albumCode: String): Boolean =
        albumCode.isTenCharacters()

    override fun manageAuthenticateAlbum(
        albumCode: String,
        guestInfo: AuthEntity?,
        phone: String?,
        shouldSave: Boolean,
        onAlbumAuthenticationDone: () -> Unit,
        onError: (isNetworkFailure: Boolean) -> Unit
    ) {
        // With no connection nothing is launched, and onError is told the failure is a network
        // one.
        if (networkManager.isInternetAvailable()) {
            viewModelScope.launch {
                try {
                    // Example: a typed "AB12345678" with phone "AB" matches directly; with phone
                    // "CD" it still proceeds if the session code starts with "AB". A null phone
                    // never equals the prefix, and an empty session code only matches an empty
                    // typed code.
                    if (!(isCodeMatching(albumCode, phone) || isPrefixMatching(
                            getAlbumCodeFromSession(),
                            albumCode
                        ))
                    ) {
                        manageChangeCountry(albumCode) {
                            onError(false)
                        }
                        // The country-change path handles the outcome itself, so authenticateAlbum
                        // must not also run.
                        return@launch
                    }
                    authenticateAlbum(
                        albumCode = albumCode,
                        guestInfo = guestInfo,
                        phone = phone,
                        shouldSave,
                        onAlbumAuthenticationDone = onAlbumAuthenticationDone
                    )
                } catch (e: AlbumMissingException) {
                    // An AlbumMissingException escaping the checks takes the same country-change
                    // route, which reports onError(false) only if that route fails.
                    manageChangeCountry(albumCode) {
                        onError(false)
                    }
                }
            }
        } else {
            onError(true)
        }
    }

    /**
     * Suspends the calling coroutine until the session lookup returns. A missing album is
     * read as "" rather than aborting the authentication.
     */
    private suspend fun getAlbumCodeFromSession(): String = withContext(Dispatchers.IO) {
        try {
            getAlbumCodeFromSessionUC()
        } catch (e: AlbumMissingException) {
            ""
        }
    }

    // Empty unless the string is longer than two characters
    private fun String.firstTwoChars(): String = try {
        // substring throws for strings under two characters and the catch turns that into "", so
        // "AB" and "A" both give "" while "ABC" gives "AB".
        substring(0, 2).takeIf { length > 2 }.orEmpty()
    } catch (e: Throwable) {
        ""
    }

    private fun isCodeMatching(albumCode: String, phoneId: String?): Boolean =
        phoneId == albumCode.firstTwoChars()

    private fun isPrefixMatching(currentAlbumCode: String, newAlbumCode: String): Boolean =
        currentAlbumCode.take(2) == newAlbumCode.take(2)


    /**
     * Maps the four known album error types to UI error types carrying the same errorCode; any
     * other throwable yields the fallback supplied by the caller.
     */
    private fun Throwable.toErrorResponse(errorResponse: ErrorResponse): ErrorResponse = when (this) {
        is ErrorAlbumResponse.UserLockedInAlbumError ->
            MediaOperationError.MediaOperationErrorWithCode(code = errorCode)

        is ErrorAlbumResponse.AlbumLockedError ->
            MediaErrorResponse.MediaErrorWithCode(code = errorCode)

        is ErrorAlbumResponse.AlbumNotFoundError ->
            MediaErrorResponse.MediaErrorWithRetry(code = errorCode)

        is ErrorAlbumResponse.UserNotFoundError ->
            MediaOperationError.MediaOperationErrorDefault(code = errorCode)

        else -> errorResponse
    }

    private suspend fun authenticateAlbum(
        albumCode: String,
        guestInfo: AuthEntity?,
        phone: String?,
        shouldSave: Boolean,
        onAlbumAuthenticationDone: () -> Unit
    ) = withContext(Dispatchers.IO) {
        try {
            // The album code returned by the lookup, not the typed one, is used to join the album.
            val album = getAlbumByCodeUC.getAlbumByCode(albumCode, Album::class)
            if (manageAddUserToAlbum(guestInfo, phone, album.albumCode, shouldSave)) {
                // Runs on Dispatchers.IO because the whole function is inside withContext. It
                // fires only when joining succeeded, since failures are already posted to
                // viewState.
                onAlbumAuthenticationDone()
            }
        } catch (error: Throwable) {
            viewState.postValue(
                ViewState.Error(
                    error.toErrorResponse(
                        AccessAlbumErrorResponse.GenericError(
                            error.message ?: ""
                        )
                    )
                )
            )
        }
    }

    private suspend fun authenticateAlbumWithExistingPhoneId(
        albumCode: String,
        phoneId: String
    ) {
        try {
            val album = getAlbumByCodeUC.getAlbumByCode(albumCode, Album::class)
            // The prefix of the fetched code doubles as the phone id passed on to
            // manageAddUserToAlbum, and the join is never saved; its boolean result is ignored
            // here.
            getGuestInfo(
                albumCode = album.albumCode,
                phoneId = phoneId,
                albumCodePrefix = album.albumCode.firstTwoChars()
            )
        } catch (error: Throwable) {
            viewState.postValue(
                ViewState.Error(
                    error.toErrorResponse(
                        AccessAlbumErrorResponse.GenericError(
                            error.message ?: ""
                        )
                    )
                )
            )
        }
    }

    private suspend fun authenticateAlbumWithoutPhoneId(albumCode: String) {
        try {
            val album = getAlbumByCodeUC.getAlbumByCode(albumCode, Album::class)
            // With no phone id for the prefix, the session is deleted before the loaded album is
            // shown.
            deleteSessionUC(false)
            viewState.postValue(
                ViewState.Content(
                    AccessAlbumState.AlbumLoaded(album)
                )
            )
        } catch (error: Throwable) {
            viewState.postValue(
                ViewState.Error(
                    error.toErrorResponse(
                        AccessAlbumErrorResponse.GenericError(
                            error.message ?: ""
                        )
                    )
                )
            )
        }
    }

    private suspend fun getGuestInfo(
        albumCode: String,
        phoneId: String,
        albumCodePrefix: String
    ) {
        try {
            val userAddModel =
                getGuestInfoWithPhoneIdAndAlbumCodeUC(phoneId, albumCode)
            // Guest info from the lookup becomes the guestInfo for joining. An error in the lookup
            // is reported as GuestInfoError unless it is one of the mapped album errors.
            manageAddUserToAlbum(userAddModel, albumCodePrefix, albumCode, false)
        } catch (error: Throwable) {
            viewState.postValue(
                ViewState.Error(
                    error.toErrorResponse(
                        AccessAlbumErrorResponse.GuestInfoError
                    )
                )
            )
        }
    }

    override fun logOut() {
        // Fire-and-forget on Dispatchers.IO in viewModelScope: callers get no result or error
        // back.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    private suspend fun manageAddUserToAlbum(
        guestInfo: AuthEntity?,
        phoneId: String?,
        albumCode: String,
        shouldSave: Boolean
    ): Boolean {
        return try {
            // Joins with the phone id when guestInfo carries one. If guestInfo or its idPhone is
            // null, or that call returns null, the plain join by album code runs instead.
            val response =
                guestInfo?.idPhone?.let {
                    addUserToAlbumWithPhoneIdUC(albumCode, it)
                }
            if (response == null) {
                addUserToAlbumUC(albumCode)
            }
            // guestInfo and phoneId are handed to suspendMultiLet to create the session. The
            // failure lambda throws Cancelled so the catch below can tell a cancelled session from
            // other errors.
            suspendMultiLet(guestInfo, phoneId) { (data, phone) ->
                newSessionManager.create(data as AuthEntity, phone as String, albumCode, shouldSave) {
                    throw AccessAlbumErrorResponse.Cancelled
                }
            }
            viewState.postValue(
                ViewState.Content(
                    AccessAlbumState.AlbumCodeSaved(albumCode)
                )
            )
            true
        } catch (error: Throwable) {
            // Posts an error and returns false, so authenticateAlbum skips its done callback.
            // Cancelled keeps its own type as the fallback; everything else falls back to
            // UnknownError.
            viewState.postValue(
                ViewState.Error(
                    error.toErrorResponse(
                        if (error == AccessAlbumErrorResponse.Cancelled) AccessAlbumErrorResponse.Cancelled
                        else AccessAlbumErrorResponse.UnknownError
                    )
                )
            )
            false
        }
    }

    private suspend fun manageChangeCountry(albumCode: String, onFail: () -> Unit) =
        withContext(Dispatchers.IO) {
            try {
                // Example: "AB12345678" asks for the phone id of "AB", while a code of two
                // characters or fewer asks with "".
                val phoneId = getCountryPhoneIdUC(albumCode.firstTwoChars())
                authenticateAlbumWithExistingPhoneId(
                    albumCode = albumCode,
                    phoneId = phoneId
                )
            } catch (e: AlbumMissingIdException) {
                // A missing phone id is not treated as a failure: the album is still fetched and
                // shown, but the user is not added to it.
                authenticateAlbumWithoutPhoneId(albumCode = albumCode)
            } catch (error: Throwable) {
                // Both authenticate helpers catch and post their own errors, so this branch is
                // reached by failures of the phone id lookup. These end in onFail rather than a
                // posted state.
                error.printStackTrace()
                onFail()
            }
        }
}
