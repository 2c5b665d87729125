/*
 * Sends a report for one guest through the repository, running the call on IO.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class ReportGuestUseCaseImpl(private val repository: UgcRepository) : ReportGuestUseCase {
    /**
     * Returns the repository's Boolean as is; any exception it throws reaches the caller.
     */
    override suspend fun check(guestId: String): Boolean =
        withContext(Dispatchers.IO) { repository.reportGuest(guestId) }
}
