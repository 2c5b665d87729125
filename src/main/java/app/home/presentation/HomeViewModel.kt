/*
 * Loads the signed-in user from the session, fills in their name and avatar from the album guest
 * interaction lookup, and reports the outcome through viewState. Calls to suspending use cases run
 * in viewModelScope and are cancelled when the ViewModel is cleared, while hideLoading runs
 * directly on the caller's thread. changeAlbum reports back through a callback instead of
 * viewState. The last avatar URL that getUserInformation fetched is kept in avatarUrl through
 * showMessage and read back with getMessage.
 */
package app.home.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.album.interactions.GetAlbumGuestInteractionsUseCase
import auth.usecases.GetAlbumCodeFromSessionUseCase
import auth.usecases.GetPhoneIdFromSessionUseCase
import auth.usecases.GetUserFromSessionUseCase
import auth.usecases.SaveAlbumCodeInSessionUseCase
import auth.usecases.UpdateAvatarUrlUseCase
import auth.usecases.UpdateUserNameUseCase
import com.lorlera.android.core.domain.album.domain.entities.AlbumGuestInteraction
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.base.classes.ViewState
import guest.state.GuestAccess
import guest.state.GuestState
import kotlinx.coroutines.launch
import app.usecases.GetFirebaseMessagingTokenUseCase
import st.Logger
import ui.FirebaseTokenManager

/**
 * trackSessionSync gates the device token hand-off in hideLoading; when it is false, that method
 * does nothing.
 */
class HomeViewModel(
    private val trackSessionSync: Boolean,
    private val getUserFromSessionUseCase: GetUserFromSessionUseCase,
    private val getAlbumCodeFromSessionUseCase: GetAlbumCodeFromSessionUseCase,
    private val getPhoneIdFromSessionUseCase: GetPhoneIdFromSessionUseCase,
    private val getAlbumGuestInteractionsUseCase: GetAlbumGuestInteractionsUseCase,
    private val updateUserNameUseCase: UpdateUserNameUseCase,
    private val updateAvatarUrlUseCase: UpdateAvatarUrlUseCase,
    private val getFirebaseMessagingTokenUseCase: GetFirebaseMessagingTokenUseCase,
    private val firebaseTokenManager: FirebaseTokenManager,
    private val saveAlbumCodeInSessionUseCase: SaveAlbumCodeInSessionUseCase,
) : ViewModel(), ViewStateContract {

    /**
     * Holds whatever showMessage last received; getUserInformation stores the fetched avatar URL
     * here, and it is null until then.
     */
    private var avatarUrl: String? = null
    /**
     * Created on first access; values go in through postValue, so coroutine code may post them off
     * the main thread and observers still receive them on it.
     */
    override val viewState: MutableLiveData<ViewState> by lazy { MutableLiveData<ViewState>() }

    override fun changeAlbum(albumCode: String, onAlbumChanged: () -> Unit) {
        viewModelScope.launch {
            try {
                // The callback runs only after the album code is saved; if saving throws, the
                // error is printed and onAlbumChanged is never called.
                saveAlbumCodeInSessionUseCase(albumCode)
                onAlbumChanged()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    override fun getMessage() = avatarUrl

    override fun getUserInformation() {
        viewModelScope.launch {
            val user = getUserFromSession()
            // A missing or unreadable session user ends the load with an Error state and skips the
            // interaction lookup.
            if (user == null) {
                viewState.postValue(ViewState.Error(GuestState.UserInfoNotReceived))
                return@launch
            }
            try {
                // Any failure from here on falls back to the session user's own name and avatar,
                // which are still posted as Content rather than Error.
                val albumInteraction = getAlbumGuestInteractionsUseCase(user.id.toString(), 0, AlbumGuestInteraction::class)
                val name = albumInteraction.name
                val avatar = albumInteraction.urlSmall

                // A null name is saved as an empty string, while the NamePair below passes it on
                // as null.
                updateUserNameUseCase(name.orEmpty())
                updateAvatarUrlUseCase(avatar)
                showMessage(avatar)

                viewState.postValue(ViewState.Content(GuestAccess.NamePair(name, avatar)))
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                // Updates that finished before the throw are not undone, so the saved values can
                // differ from the session values shown here.
                viewState.postValue(
                    ViewState.Content(
                        GuestAccess.NamePair(
                            user.name,
                            user.urlSmall,
                        ),
                    ),
                )
            }
        }
    }


    override fun showMessage(message: String?) {
        avatarUrl = message
    }


    /**
     * Reads the messaging token and passes it to firebaseTokenManager only when it is non-null and
     * non-empty; viewState is not touched.
     */
    override fun hideLoading() {
        if (trackSessionSync) {
            // Failures while fetching or handling the token are printed and swallowed, so the
            // caller never sees them.
            runCatching {
                val token = getFirebaseMessagingTokenUseCase()
                token?.takeIf { it.isNotEmpty() }?.let {
                    Logger.tag("DEVICE_TOKEN").info("Calling handleToken from HomeActivity")
                    firebaseTokenManager.handleToken(it)
                }
            }.onFailure {
                it.printStackTrace()
            }
        }
    }

    /**
     * Turns any failure into null, so getUserInformation treats a broken session the same as
     * having no user.
     */
    suspend fun getUserFromSession(): User? {
        return try {
            getUserFromSessionUseCase(User::class)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            null
        }
    }
}
