/*
 * Suspending, generic lookup in which the caller names the result class and gets one instance of
 * it.
 */
package album.guest

import kotlin.reflect.KClass

/** A guest of the session's album with the first page of their media, as [type]. */
interface GetGuestUseCase {
    suspend fun <T : Any> fetchGuest(guestId: String, type: KClass<T>): T
}
