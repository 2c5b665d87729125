/*
 * Forwards a request to unhide one content item to the repository on IO.
 */
package app.ugc2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ugcdata.UgcRepository

class UnhideContentUseCaseImpl(private val repository: UgcRepository) : UnhideContentUseCase {
    /**
     * Returns the repository's Boolean unchanged; exceptions from the call reach the caller.
     */
    override suspend fun check(contentId: String): Boolean =
        withContext(Dispatchers.IO) { repository.unhideContent(contentId) }
}
