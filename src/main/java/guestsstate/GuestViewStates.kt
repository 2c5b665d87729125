/*
 * GuestsLoaded carries the list along with the viewer's id and owner flag. GuestLocked allows a
 * null guest, unlike GuestUnlocked. GuestsSorted carries no data.
 */
package guestsstate

import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest

/** Content states of the guests screen. */
sealed class GuestViewStates {
    class GuestsLoaded(val guests: List<Guest>, val userId: String, val isOwner: Boolean) : GuestViewStates()

    class GuestLocked(val guest: Guest?) : GuestViewStates()

    class GuestUnlocked(val guest: Guest) : GuestViewStates()

    object GuestsSorted : GuestViewStates()
}
