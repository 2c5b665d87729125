/*
 * Sends a report for one comment through the repository, on the IO dispatcher.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class ReportCommentUseCaseImpl(private val repository: UgcRepository) : ReportCommentUseCase {
    /**
     * Returns the repository's Boolean unchanged; exceptions from the call propagate to the
     * caller.
     */
    override suspend fun check(commentId: String): Boolean =
        withContext(Dispatchers.IO) { repository.reportComment(commentId) }
}
