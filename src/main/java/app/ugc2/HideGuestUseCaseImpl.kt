/*
 * Hands one guest id to the repository's hide call, run on the IO dispatcher.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class HideGuestUseCaseImpl(private val repository: UgcRepository) : HideGuestUseCase {
    /**
     * Suspends until the repository returns, then passes its Boolean straight back.
     */
    override suspend fun check(guestId: String): Boolean =
        withContext(Dispatchers.IO) { repository.hideGuest(guestId) }
}
