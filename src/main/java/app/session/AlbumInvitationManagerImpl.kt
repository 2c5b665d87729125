/*
 * Runs one invitation link through fixed steps: the connection and a valid two-letter country are
 * checked before any dialog, then the album is fetched by its code. A phone id stored for that
 * country leads to the existing-account route (guest lookup, joining the album, a new session).
 * Without one, the session is dropped and the country switched before the join screen opens. Any
 * throwable after the dialog appears ends in one catch that restores the earlier country, hides
 * loading and maps the error type to a message.
 */
package app.session

import app.album4.GetAlbumByCodeUseCase
import app.usecases.GetCurrentCountryCodeUseCase
import app.usecases.SaveCurrentCountryCodeUseCase
import auth.usecases.AddUserToAlbumWithPhoneIdUseCase
import auth.usecases.DeleteSessionUseCase
import auth.usecases.GetCountryPhoneIdUseCase
import auth.usecases.GetGuestInfoUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import com.bravatec.android.lib.android.network.NetworkManager
import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.feature.deeplink.model.Album
import exceptions.AlbumMissingIdException

/**
 * Joins the album of an invitation link. The album's country is the first two letters of its
 * code; a phone id stored for that country means the user already has an account there.
 * The seven texts are, in order: the loading message, no connection, invalid link, album not
 * found, album locked, user locked in the album, and any other error.
 */
class AlbumInvitationManagerImpl(
    private val getCountryPhoneIdUC: GetCountryPhoneIdUseCase,
    private val getPhoneIdFromSessionUC: GetPhoneIdFromSessionUseCase,
    private val addUserToAlbumWithPhoneIdUC: AddUserToAlbumWithPhoneIdUseCase,
    private val getAlbumByCodeUC: GetAlbumByCodeUseCase,
    private val deleteSessionUC: DeleteSessionUseCase,
    private val getGuestInfoUC: GetGuestInfoUseCase,
    private val getCurrentCountryCodeUC: GetCurrentCountryCodeUseCase,
    private val saveCurrentCountryCodeUC: SaveCurrentCountryCodeUseCase,
    private val networkManager: NetworkManager,
    private val isValidCountryCode: (String?) -> Boolean,
    private val sessionManager: SessionManager,
    private val loadingMessage: String,
    private val noConnectionMessage: String,
    private val invalidLinkMessage: String,
    private val albumNotFoundMessage: String,
    private val albumLockedMessage: String,
    private val userLockedMessage: String,
    private val genericErrorMessage: String,
) : AlbumInvitationManager {

    override suspend fun handle(
        albumCode: String,
        onGoHome: suspend () -> Unit,
        onJoinWedding: suspend (album: Album, finishCurrent: Boolean) -> Unit,
        onError: suspend (message: String, finishOnAccept: Boolean) -> Unit,
        onShowDialog: suspend (text: String) -> Unit,
        onHideLoading: suspend () -> Unit,
    ) {
        // take(2) on a code shorter than two characters yields a shorter string, which then fails
        // the country check; for example "es123" becomes "ES".
        val countryCode = albumCode.take(2).uppercase()
        // Both early returns happen before the loading dialog is shown, so neither of them calls
        // onHideLoading.
        if (!networkManager.isInternetAvailable()) return onError(noConnectionMessage, false)
        if (!isValidCountryCode(countryCode)) return onError(invalidLinkMessage, false)
        onShowDialog(loadingMessage)
        // Restored when the link fails, so a failed link leaves the country as it was.
        val previousCountryCode = getCurrentCountryCodeUC()
        try {
            val album = getAlbumByCodeUC.getAlbumByCode(albumCode, Album::class)
            // Only AlbumMissingIdException means there is no account in that country; any other
            // failure of this lookup reaches the outer catch.
            val countryPhoneId = try {
                getCountryPhoneIdUC(countryCode)
            } catch (e: AlbumMissingIdException) {
                null
            }
            if (countryPhoneId != null) {
                val guest = getGuestInfoUC(countryPhoneId, album.albumCode)
                // The guest's own phone id wins; the country's phone id is used only when the
                // guest has none.
                addUserToAlbumWithPhoneIdUC(album.albumCode, guest.idPhone ?: countryPhoneId)
                var failed = false
                // The error callback only sets a flag, so the success or error route is chosen
                // after create returns and loading is hidden.
                sessionManager.create(guest, countryCode, album.albumCode, false) { failed = true }
                onHideLoading()
                if (failed) onError(genericErrorMessage, false) else onGoHome()
            } else {
                // No account in that country: the current session ends and the join screen opens.
                val hadSession = getPhoneIdFromSessionUC() != null
                // hadSession is also passed to the join screen, telling it whether to finish the
                // current screen.
                if (hadSession) deleteSessionUC(false)
                saveCurrentCountryCodeUC(countryCode)
                onHideLoading()
                onJoinWedding(album, hadSession)
            }
        } catch (error: Throwable) {
            // Exceptions thrown by onGoHome or onJoinWedding inside the try are caught here too
            // and reported as an error.
            error.printStackTrace()
            previousCountryCode?.let { saveCurrentCountryCodeUC(it) }
            onHideLoading()
            // Every route passes false, so accepting any of these errors never closes the screen.
            when (error) {
                is ErrorAlbumResponse.AlbumNotFoundError -> onError(albumNotFoundMessage, false)
                is ErrorAlbumResponse.AlbumLockedError -> onError(albumLockedMessage, false)
                is ErrorAlbumResponse.UserLockedInAlbumError -> onError(userLockedMessage, false)
                else -> onError(genericErrorMessage, false)
            }
        }
    }
}
