/*
 * Forwards a request to unhide one guest to the repository on the IO dispatcher.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class UnhideGuestUseCaseImpl(private val repository: UgcRepository) : UnhideGuestUseCase {
    /**
     * Suspends the caller until the repository returns, then passes its Boolean back.
     */
    override suspend fun check(guestId: String): Boolean =
        withContext(Dispatchers.IO) { repository.unhideGuest(guestId) }
}
