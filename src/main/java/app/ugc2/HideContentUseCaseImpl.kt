/*
 * Forwards a request to hide one content item to the repository on the IO dispatcher.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class HideContentUseCaseImpl(private val repository: UgcRepository) : HideContentUseCase {
    /**
     * Returns the repository's Boolean as is; any exception it throws reaches the caller.
     */
    override suspend fun check(contentId: String): Boolean =
        withContext(Dispatchers.IO) { repository.hideContent(contentId) }
}
