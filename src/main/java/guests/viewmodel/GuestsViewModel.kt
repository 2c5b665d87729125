/*
 * The contract for the guests screen's view model. Every action returns nothing, so the screen
 * sees results only as new values of viewState.
 */
package guests.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest

/** The guests screen: list, sort, lock/unlock (owner) and unhide guests. */
interface GuestsViewModel {
    val viewState: MutableLiveData<ViewState>

    fun getGuests()

    fun lockGuest(guestId: String)

    fun unlockGuest(guestId: String)

    fun unhideGuest(guestId: String)

    fun logOut()

    fun sort(guests: MutableList<Guest>, type: SortType)

    /** Whether the block dialog of a fatal error may be dismissed. */
    fun isFatalError(): Boolean

    /**
     * The keys that sort accepts for ordering the guest list.
     */
    enum class SortType { NAME, UPLOADS, LIKES, COMMENTS }
}
