/*
 * Fetches guests and hidden guest ids concurrently on the IO dispatcher. Then, on the Default
 * dispatcher, it marks each guest whose id is in that list as hidden and converts every guest to
 * the requested type.
 */
package app.guest3

import app.guest2.GuestRepository
import com.lorlera.android.core.domain.guest.domain.entities.GuestEntity
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class GetGuestsUseCaseImpl(
    private val repository: GuestRepository
) : GetGuestsUseCase, Converter {

    override suspend fun <T : Any> execute(type: KClass<T>): List<T> {
        return withContext(Dispatchers.IO) {
            val guests = async { repository.getGuests() }
            // toMutableList copies the ids, so removals in hideGuests leave the repository's list
            // unchanged.
            val hiddenIds = async { repository.getGuestIds()?.toMutableList() }
            hideGuests(guests.await(), hiddenIds.await(), type)
        }
    }

    private suspend fun <T : Any> hideGuests(
        guests: List<GuestEntity>,
        guestIds: MutableList<String>?,
        type: KClass<T>
    ) = withContext(Dispatchers.Default) {
        guests.map { guestEntity ->
            guestIds
                ?.takeIf(MutableList<String>::isNotEmpty)
                ?.apply {
                    firstOrNull { it == guestEntity.id }?.let { guestId ->
                        guestEntity.isHidden = true
                        // Removing the matched id lets one list entry hide at most one guest. For
                        // example, an id listed once but shared by two guests hides only the first
                        // of them.
                        remove(guestId)
                    }
                }

            guestEntity.convert(type)
        }
    }
}
