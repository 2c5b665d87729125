/*
 * Profile screen view model contract: state goes out on stateLiveData and visibility changes on
 * guestsVisibilityFlow, while currentGuest and userId are writable by the screen.
 */
package app.profile.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What a guest's profile screen asks of its view model: the guest shown and the session user,
 * and the owner's and guests' actions on that guest (lock, unlock, report, hide, unhide).
 */
interface ProfileViewModel {
    /**
     * Same name and element type as the guestsVisibilityFlow single in mainModule; emit suspends,
     * so it needs a coroutine.
     */
    val guestsVisibilityFlow: MutableSharedFlow<GuestVisibility>
    var currentGuest: Guest?
    var userId: String
    val stateLiveData: MutableLiveData<ViewState>

    fun reportGuest(guestId: String)
    fun lockGuest(guestId: String)
    fun unlockGuest(guestId: String)
    /**
     * The only result is the Boolean handed to onCurrentGuestVisibilityChanged; nothing is
     * returned.
     */
    fun updateGuestVisibility(guestVisibility: GuestVisibility, onCurrentGuestVisibilityChanged: (Boolean) -> Unit)
    fun isCurrentGuestHidden(): Boolean
    /**
     * userSurname may be null; userName may not.
     */
    fun updateGuestName(userName: String, userSurname: String?)
    fun logOut()
    fun getGuestInfo()
    fun hasFatalError(): Boolean
    fun unhideGuest(guestId: String)
    fun hideGuest(guestId: String)
    fun getUserIdFromSession()
}
