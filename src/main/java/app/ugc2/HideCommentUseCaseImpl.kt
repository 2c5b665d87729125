/*
 * Forwards a request to hide one comment to the repository, running it on the IO dispatcher.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class HideCommentUseCaseImpl(private val repository: UgcRepository) : HideCommentUseCase {
    /**
     * Suspends the caller until the repository answers, then returns its Boolean unchanged.
     */
    override suspend fun check(commentId: String): Boolean =
        withContext(Dispatchers.IO) { repository.hideComment(commentId) }
}
