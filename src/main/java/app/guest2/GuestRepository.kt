/*
 * Supplies guest data through suspending calls; UnlockGuestUseCaseImpl calls unlockGuest and
 * converts the GuestEntity it gets back, and getGuestIds can answer null as well as an empty list.
 */
package app.guest2

import com.lorlera.android.core.domain.guest.domain.entities.GuestEntity

/**
 * Guests of the session's album: the list, the ids the user has hidden, and locking or unlocking a
 * guest (owner only).
 */
interface GuestRepository {
    suspend fun getGuestIds(): List<String>?
    suspend fun unlockGuest(id: String): GuestEntity
    suspend fun lockGuest(id: String): GuestEntity
    suspend fun getGuests(): List<GuestEntity>
}
