/*
 * Deletes a queued upload through the media upload service, off the caller's dispatcher.
 */
package upload

import app.album.localqueue.LocalQueueItem
import app.upload4.MediaUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteQueueItemUseCaseImpl(private val repository: MediaUploadService) :
    DeleteQueueItemUseCase {
    /**
     * Removal runs on Dispatchers.IO; the return type is whatever removeUpload returns.
     */
    override suspend fun deleteQueueItem(queueItem: LocalQueueItem) = withContext(Dispatchers.IO) {
        // withContext switches to IO first, so callers may call from the main thread.
        repository.removeUpload(queueItem)
    }
}
