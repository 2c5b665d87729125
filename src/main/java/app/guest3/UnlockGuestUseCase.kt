/*
 * Returns a non-null result; UnlockGuestUseCaseImpl meets this by converting the repository's
 * GuestEntity.
 */
package app.guest3

import kotlin.reflect.KClass

/** Lets a locked guest back into the album (owner only); answers the updated guest as [type]. */
interface UnlockGuestUseCase {
    suspend fun <T : Any> execute(guestId: String, type: KClass<T>): T
}
