/*
 * A view model for a guest list screen that reports the results of each action through one
 * LiveData of ViewState, as Loading, then Content or Error. The album owner can load, lock,
 * unlock, unhide and sort guests. Loading pairs the fetched guests with the session user id and an
 * album-owner flag; each of those two is computed at most once, on first await, and reused after
 * that. Sorting picks one of four comparators by SortType and passes it, with a reverse flag, to a
 * use case. Failures go through mapToErrorResponse, which turns known guest errors into specific
 * responses and uses a per-action default otherwise.
 */
package guests.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import album.guest.IsAlbumOwnerUseCase
import album.interaction.AlbumDataSource
import app.navigation.FatalErrorUtilsManager
import app.guest3.GetGuestsUseCase
import app.guest3.LockGuestUseCase
import app.guest3.SortGuestsUseCase
import app.guest3.UnlockGuestUseCase
import guests.viewmodel.GuestsViewModel.SortType
import guests.viewmodel.GuestsViewModel.SortType.COMMENTS
import guests.viewmodel.GuestsViewModel.SortType.LIKES
import guests.viewmodel.GuestsViewModel.SortType.NAME
import guests.viewmodel.GuestsViewModel.SortType.UPLOADS
import auth.usecases.GetUserIdFromSessionUseCase
import app.ugc2.UnhideGuestUseCase

import com.lorlera.android.core.domain.guest.data.datasources.remote.model.ErrorGuestResponse
import com.lorlera.android.features.feature.album.presentation.model.guest.GuestVisibility
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest
import com.bravatec.android.lib.base.classes.ErrorResponse
import com.bravatec.android.lib.base.classes.ViewState

import errors.AlbumErrorResponse
import media.MediaFailureResponse.MediaFailureWithCode
import errors.UserErrorResponse

import kotlinx.coroutines.CoroutineStart.LAZY
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow

import guestsstate.GuestErrorResponses
import guestsstate.GuestViewStates.GuestLocked
import guestsstate.GuestViewStates.GuestUnlocked
import guestsstate.GuestViewStates.GuestsLoaded
import guestsstate.GuestViewStates.GuestsSorted

import java.text.Collator
import java.util.Comparator
import java.util.Locale

class GuestsViewModelImpl(
    private val getGuestsUC: GetGuestsUseCase,
    private val lockGuestUC: LockGuestUseCase,
    private val unlockGuestUC: UnlockGuestUseCase,
    private val unhideGuestUC: UnhideGuestUseCase,
    private val getUserIdFromSessionUC: GetUserIdFromSessionUseCase,
    private val isAlbumOwnerUC: IsAlbumOwnerUseCase,
    private val sortGuestsUC: SortGuestsUseCase,
    private val fatalErrorUtilsManager: FatalErrorUtilsManager,
    private val guestsVisibilityFlow: MutableSharedFlow<GuestVisibility>,
    private val albumInfoLiveData: AlbumDataSource
) : GuestsViewModel, ViewModel() {

    /**
     * Every launch that writes this LiveData uses viewModelScope's default main dispatcher, so
     * setting value directly is valid; only logOut switches to IO, and it never touches the state.
     */
    override val viewState by lazy { MutableLiveData<ViewState>() }

    /**
     * Because of LAZY start, the session lookup runs on IO only when getGuests first awaits it,
     * and later calls get the cached result. A null id becomes an empty string.
     */
    private val userId: Deferred<String> =
        viewModelScope.async(Dispatchers.IO, start = LAZY) {
            getUserIdFromSessionUC().orEmpty()
        }

    /**
     * Also lazy and cached: the owner check runs once, and every later await returns the same
     * answer, or rethrows the same failure.
     */
    private val isAlbumOwner: Deferred<Boolean> =
        viewModelScope.async(Dispatchers.IO, start = LAZY) {
            isAlbumOwnerUC.isAlbumOwner()
        }

    private val nameComparator: Comparator<Guest> by lazy {
        object : Comparator<Guest> {
            override fun compare(o1: Guest, o2: Guest): Int {
                // The collator is fetched on each comparison, so names sort by the current default
                // locale's rules rather than by raw character codes.
                return Collator.getInstance(Locale.getDefault()).compare(o1.name, o2.name)
            }
        }
    }

    private val mediaComparator: Comparator<Guest> by lazy {
        object : Comparator<Guest> {
            override fun compare(o1: Guest, o2: Guest): Int {
                // Uploads rank by photos plus videos, so 3 photos and 2 videos (5) sort after 4
                // photos and no videos (4) in this ascending comparison.
                val o1Sum = o1.numPhotos.toInt() + o1.numVideos.toInt()
                val o2Sum = o2.numPhotos.toInt() + o2.numVideos.toInt()
                return o1Sum.compareTo(o2Sum)
            }
        }
    }

    private val likesComparator: Comparator<Guest> by lazy {
        object : Comparator<Guest> {
            override fun compare(o1: Guest, o2: Guest): Int {
                // Compared as Int, ascending; sort asks for reverse order with this comparator.
                return o1.numLikes.toInt().compareTo(o2.numLikes.toInt())
            }
        }
    }

    private val commentsComparator: Comparator<Guest> by lazy {
        object : Comparator<Guest> {
            override fun compare(o1: Guest, o2: Guest): Int {
                // Ascending comparison by comment count, paired with the reverse flag in sort like
                // the other count comparators.
                return o1.numComments.toInt().compareTo(o2.numComments.toInt())
            }
        }
    }

    // Known guest errors get their own response, anything else falls back to the given default
    private fun mapToErrorResponse(error: Throwable, defaultResponse: ErrorResponse): ErrorResponse =
        when (error) {
            is ErrorGuestResponse.UserLockedInAlbumError -> UserErrorResponse.UserLockedInAlbum()
            is ErrorGuestResponse.AlbumLockedError -> AlbumErrorResponse.AlbumLocked()
            is ErrorGuestResponse.AlbumNotFoundError -> AlbumErrorResponse.AlbumNotFound()
            is ErrorGuestResponse.UserNotFoundError -> UserErrorResponse.UserNotFound()
            is ErrorGuestResponse.EmptyResponse -> MediaFailureWithCode()
            else -> defaultResponse
        }

    override fun getGuests() {
        // Loading is set at once, before the coroutine starts, so the UI sees it even if the fetch
        // fails right away.
        viewState.value = ViewState.Loading

        viewModelScope.launch {
            try {
                // The fetch, then the two awaits, run one after another; a failure in any of the
                // three ends in a single Error state with FetchFailed as the fallback.
                val guests = getGuestsUC.execute(Guest::class)
                val userIdSession = userId.await()
                val isGuestOwner = isAlbumOwner.await()
                viewState.value =
                    ViewState.Content(GuestsLoaded(guests, userIdSession, isGuestOwner))
            } catch (ex: Throwable) {
                viewState.value = ViewState.Error(mapToErrorResponse(ex, GuestErrorResponses.FetchFailed))
            }
        }
    }

    override fun lockGuest(guestId: String) {
        viewModelScope.launch {
            try {
                // No Loading state is shown here: the state goes straight to GuestLocked with the
                // returned guest, or to Error.
                val lockedGuest = lockGuestUC.execute(guestId, Guest::class)
                viewState.value = ViewState.Content(GuestLocked(lockedGuest))
            } catch (error: Throwable) {
                val response = mapToErrorResponse(error, GuestErrorResponses.LockFailed)
                viewState.value = ViewState.Error(response)
            }
        }
    }

    override fun unlockGuest(guestId: String) {
        viewModelScope.launch {
            try {
                // Mirrors lockGuest, but reports GuestUnlocked or falls back to UnlockFailed.
                val unlockedGuest = unlockGuestUC.execute(guestId, Guest::class)
                viewState.value = ViewState.Content(GuestUnlocked(unlockedGuest))
            } catch (error: Throwable) {
                val response = mapToErrorResponse(error, GuestErrorResponses.UnlockFailed)
                viewState.value = ViewState.Error(response)
            }
        }
    }

    override fun unhideGuest(guestId: String) {
        viewModelScope.launch {
            try {
                // A refused unhide ends quietly, with no visibility change and no Error state.
                if (!unhideGuestUC.check(guestId)) return@launch

                // The flow is notified first and the album data source second, so a failed emit
                // leaves the data source unchanged and ends in an Error state.
                guestsVisibilityFlow.emit(GuestVisibility(guestId, false))
                albumInfoLiveData.toggleGuestVisibility(guestId, false)

            } catch (error: Throwable) {
                viewState.value = ViewState.Error(mapToErrorResponse(error, GuestErrorResponses.UnhideFailed))
            }
        }
    }

    override fun logOut() {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on IO and leaves viewState as it is.
            fatalErrorUtilsManager.logOut()
        }
    }

    override fun sort(guests: MutableList<Guest>, type: SortType) {
        viewState.value = ViewState.Loading

        viewModelScope.launch {
            try {
                // Only NAME keeps ascending order; the counts are asked for in reverse. For
                // example, LIKES on 3, 10 and 7 asks for 10, 7, 3 rather than 3, 7, 10.
                val reverseOrder = type != NAME
                val comparator = when(type) {
                    NAME -> nameComparator
                    UPLOADS -> mediaComparator
                    LIKES -> likesComparator
                    COMMENTS -> commentsComparator
                }
                sortGuestsUC.execute(guests, reverseOrder, comparator)
                // GuestsSorted carries no list; the sorted data is whatever the use case did with
                // the list the caller passed in.
                viewState.value = ViewState.Content(GuestsSorted)
            } catch (ex: Throwable) {
                // Sort failures skip mapToErrorResponse and always report MediaFailureWithCode.
                viewState.value = ViewState.Error(MediaFailureWithCode())
            }
        }
    }

    override fun isFatalError(): Boolean {
        // Just returns the manager's answer; this view model keeps no state of its own for the
        // check.
        return fatalErrorUtilsManager.checkIsAlbumOwner()
    }
}
