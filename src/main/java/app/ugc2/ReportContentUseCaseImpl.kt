/*
 * Sends a report for one content item through the repository on the IO dispatcher.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class ReportContentUseCaseImpl(private val repository: UgcRepository) : ReportContentUseCase {
    /**
     * Suspends the caller until the repository returns, then yields that Boolean unchanged.
     */
    override suspend fun check(contentId: String): Boolean =
        withContext(Dispatchers.IO) { repository.reportContent(contentId) }
}
