/*
 * Answers the album queue query with the service's pending uploads, fetched on the IO dispatcher.
 */
package upload

import app.upload4.MediaUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQueueItemsByAlbumUseCaseImpl(private val repository: MediaUploadService) :
    GetQueueItemsByAlbumUseCase {
    /**
     * Returns the repository's pending uploads, read on Dispatchers.IO; takes no parameters.
     */
    override suspend fun getQueueItemsByAlbum() = withContext(Dispatchers.IO) {
        // No album filter is applied here; the list is exactly what getPendingUploads returns.
        repository.getPendingUploads()
    }
}
