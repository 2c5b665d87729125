/*
 * The result is nullable, unlike UnlockGuestUseCase's, so callers must handle getting no guest
 * back.
 */
package app.guest3

import kotlin.reflect.KClass

/** Locks a guest out of the album (owner only); answers the updated guest as [type]. */
interface LockGuestUseCase {
    suspend fun <T : Any> execute(guestId: String, type: KClass<T>): T?
}
