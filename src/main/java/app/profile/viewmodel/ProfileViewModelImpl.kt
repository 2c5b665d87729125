/*
 * Drives a guest profile screen: it fetches the guest, locks, unlocks, reports, hides and unhides
 * them, and logs the user out through use cases, each launched in viewModelScope. Results go to
 * stateLiveData as ViewState.Content or ViewState.Error, and failures are turned into an error
 * response by mapErrorResponse. Hide and unhide also push a GuestVisibility to the shared flow and
 * update the album data source. userId must be set, as getUserIdFromSession does, before
 * getGuestInfo can fetch the right guest.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import auth.usecases.GetUserIdFromSessionUseCase

import app.navigation.FatalErrorUtilsManager

import app.guest3.LockGuestUseCase
import app.guest3.UnlockGuestUseCase

import album.guest.GetGuestUseCase
import album.guest.IsAlbumOwnerUseCase

import app.ugc2.HideGuestUseCase
import app.ugc2.ReportGuestUseCase
import app.ugc2.UnhideGuestUseCase

import album.interaction.AlbumDataSource

import guest.state.GuestAccess
import guest.state.GuestState

import media.MediaErrorResponse
import media.MediaFailureResponse
import media.MediaOperationError

import com.lorlera.android.core.domain.album.data.datasources.remote.model.ErrorAlbumResponse
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.core.domain.guest.data.datasources.remote.model.ErrorGuestResponse
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class ProfileViewModelImpl(
    private val getGuestUC: GetGuestUseCase,
    private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase,
    private val lockGuestUC: LockGuestUseCase,
    private val unlockGuestUC: UnlockGuestUseCase,
    private val isAlbumOwnerUC: IsAlbumOwnerUseCase,
    private val reportGuestUC: ReportGuestUseCase,
    private val hideGuestUC: HideGuestUseCase,
    private val unhideGuestUC: UnhideGuestUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    override val guestsVisibilityFlow: MutableSharedFlow<GuestVisibility>,
    private val albumInfoLiveData: AlbumDataSource,
) : ViewModel(), ProfileViewModel {
    /**
     * Set only when getGuestInfo succeeds, and then changed in place by updateGuestVisibility and
     * replaced by updateGuestName.
     */
    override var currentGuest: Guest? = null
    /**
     * Stays empty until getUserIdFromSession runs, so an earlier getGuestInfo call fetches with an
     * empty id.
     */
    override var userId: String = ""

    override val stateLiveData: MutableLiveData<ViewState> by lazy { MutableLiveData() }

    override fun reportGuest(guestId: String) {
        viewModelScope.launch {
            try {
                // When check returns null, nothing is posted, so the screen gets neither content
                // nor an error.
                reportGuestUC.check(guestId)?.let {
                    stateLiveData.postValue(ViewState.Content(GuestAccess.GuestReported))
                }
            } catch (error: Throwable) {
                stateLiveData.postValue(ViewState.Error(error.mapErrorResponse(GuestState.GuestNotReported)))
            }
        }
    }

    override fun lockGuest(guestId: String) {
        viewModelScope.launch {
            try {
                val guest = lockGuestUC.execute(guestId, Guest::class)
                // This sets value directly rather than posting it, which relies on viewModelScope
                // resuming on the main thread.
                stateLiveData.value = ViewState.Content(GuestAccess.GuestLocked)
            } catch (error: Throwable) {
                stateLiveData.value = ViewState.Error(error.mapErrorResponse(GuestState.GuestNotLocked))
            }
        }
    }

    override fun unlockGuest(guestId: String) {
        viewModelScope.launch {
            try {
                val guest = unlockGuestUC.execute(guestId, Guest::class)
                stateLiveData.value = ViewState.Content(GuestAccess.GuestUnlocked)
            } catch (error: Throwable) {
                stateLiveData.value = ViewState.Error(error.mapErrorResponse(GuestState.GuestNotUnlocked))
            }
        }
    }

    /**
     * Only the loaded guest is touched: an update for another guestId, or a call with no guest
     * loaded, does nothing and never calls the callback.
     */
    override fun updateGuestVisibility(guestVisibility: GuestVisibility, onCurrentGuestVisibilityChanged: (Boolean) -> Unit) {
        currentGuest?.let {
            if (it.id == guestVisibility.guestId) {
                it.isHidden = guestVisibility.isHidden
                // The callback gets the flag just stored, so for GuestVisibility(id, true) it
                // receives true.
                onCurrentGuestVisibilityChanged(it.isHidden)
            }
        }
    }

    /**
     * With no guest loaded, this reports the guest as not hidden.
     */
    override fun isCurrentGuestHidden() = currentGuest?.isHidden ?: false

    override fun updateGuestName(userName: String, userSurname: String?) {
        // This is a no-op while no guest is loaded. copy keeps every other field of the current
        // guest; the second value is the avatar address the profile tab passes with the name.
        currentGuest = currentGuest?.copy(name = userName, smallAvatarUrl = userSurname)
    }

    override fun logOut() {
        // The logout work runs on the IO dispatcher, so it stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            fatalErrorUtilsManager.logOut()
        }
    }

    override fun getGuestInfo() {
        viewModelScope.launch {
            try {
                val guest = getGuestUC.fetchGuest(userId, Guest::class)
                currentGuest = guest
                stateLiveData.postValue(
                    ViewState.Content(
                        GuestAccess.GuestUser(
                            guest,
                            getUserIdFromSessionUC().orEmpty(),
                            isAlbumOwnerUC.isAlbumOwner()
                        )
                    )
                )
            } catch (error: Throwable) {
                // A failure from the fetch, the session lookup or the owner check all map through
                // the same default, GuestNotReceived.
                stateLiveData.postValue(ViewState.Error(error.mapErrorResponse(GuestState.GuestNotReceived)))
            }
        }
    }

    override fun hasFatalError() = fatalErrorUtilsManager.checkIsAlbumOwner()

    override fun unhideGuest(guestId: String) {
        viewModelScope.launch {
            try {
                unhideGuestUC.check(guestId)?.let {
                    // The flow gets the new state before the album data source does. Both steps
                    // are skipped when check returns null.
                    guestsVisibilityFlow.emit(GuestVisibility(guestId, false))
                    albumInfoLiveData.toggleGuestVisibility(guestId, false)
                }
            } catch (error: Throwable) {
                // An error from the flow emit or the data source update also lands here and is
                // reported as GuestNotUnhidden.
                stateLiveData.postValue(ViewState.Error(error.mapErrorResponse(GuestState.GuestNotUnhidden)))
            }
        }
    }

    override fun hideGuest(guestId: String) {
        viewModelScope.launch {
            try {
                hideGuestUC.check(guestId)?.let {
                    // Mirrors unhideGuest with the hidden flag set to true.
                    guestsVisibilityFlow.emit(GuestVisibility(guestId, true))
                    albumInfoLiveData.toggleGuestVisibility(guestId, true)
                }
            } catch (error: Throwable) {
                stateLiveData.postValue(ViewState.Error(error.mapErrorResponse(GuestState.GuestNotHidden)))
            }
        }
    }

    override fun getUserIdFromSession() {
        viewModelScope.launch {
            try {
                userId = getUserIdFromSessionUC().orEmpty()
                // getGuestInfo launches its own coroutine and catches its own errors, so a failed
                // fetch does not reach this catch block and UserIdReceived is still posted.
                getGuestInfo()
                stateLiveData.postValue(ViewState.Content(GuestAccess.UserIdReceived))
            } catch (error: Throwable) {
                // This error is posted as-is, without going through mapErrorResponse.
                stateLiveData.postValue(ViewState.Error(GuestState.UserIdNotReceived))
            }
        }
    }

    // Known album and guest errors get their own response; anything else falls back to the given default.
    private fun Throwable.mapErrorResponse(defaultErrorReason: ErrorResponse): ErrorResponse {
        // The type is checked case by case. For example, an AlbumNotFoundError thrown by hideGuest
        // becomes MediaErrorWithRetry, while an IOException there falls through to GuestNotHidden.
        return when (this) {
            is ErrorAlbumResponse.UserLockedInAlbumError -> MediaOperationError.MediaOperationErrorWithCode()
            is ErrorAlbumResponse.AlbumLockedError -> MediaErrorResponse.MediaErrorWithCode()
            is ErrorAlbumResponse.AlbumNotFoundError -> MediaErrorResponse.MediaErrorWithRetry()
            is ErrorAlbumResponse.UserNotFoundError -> MediaOperationError.MediaOperationErrorDefault()
            is ErrorGuestResponse.EmptyResponse -> MediaFailureResponse.MediaFailureWithCode()
            else -> defaultErrorReason
        }
    }
}
