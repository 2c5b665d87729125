package upload

import app.album.localqueue.LocalQueueItem
import app.upload4.MediaUploadService
import iq.w0_2
import kotlinx.coroutines.withContext

class InsertQueueItemUseCaseImpl(repository:MediaUploadService): InsertQueueItemUseCase {
    private val repository: MediaUploadService = repository
    override suspend fun invoke(localQueueItem: LocalQueueItem){
        // Hands the item to completeUpload on the w0_2.b() context; the caller suspends until it
        // returns.
        withContext(w0_2.b()) {
            repository.completeUpload(localQueueItem)
        }
    }
}
