/*
 * Forwards a request to unhide one comment to the repository on the IO dispatcher.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class UnhideCommentUseCaseImpl(private val repository: UgcRepository) : UnhideCommentUseCase {
    /**
     * Suspends until the repository answers and returns its Boolean without change.
     */
    override suspend fun check(commentId: String): Boolean =
        withContext(Dispatchers.IO) { repository.unhideComment(commentId) }
}
