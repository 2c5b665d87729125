package upload

import app.album.localqueue.LocalQueueItem
import app.upload4.MediaUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateQueueItemUseCaseImpl(repository:MediaUploadService): UpdateQueueItemUseCase {
    private val repository: MediaUploadService = repository
    override suspend fun invoke(localQueueItem: LocalQueueItem){
        // Hands the item to completeUpload on the IO context; the caller suspends until it
        // returns.
        withContext(Dispatchers.IO) {
            repository.completeUpload(localQueueItem)
        }
    }
}
