package upload

import app.album.localqueue.LocalQueueItem
import app.upload4.MediaUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsertQueueItemUseCaseImpl(repository:MediaUploadService): InsertQueueItemUseCase {
    private val repository: MediaUploadService = repository
    override suspend fun invoke(localQueueItem: LocalQueueItem){
        // Hands the item to startUpload on the IO context; the caller suspends until it
        // returns.
        withContext(Dispatchers.IO) {
            repository.startUpload(localQueueItem)
        }
    }
}
