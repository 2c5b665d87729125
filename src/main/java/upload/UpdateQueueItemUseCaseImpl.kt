package upload

import app.album.localqueue.LocalQueueItem
import app.upload4.MediaUploadService
import iq.w0_2
import kotlinx.coroutines.withContext

class UpdateQueueItemUseCaseImpl(repository:MediaUploadService): UpdateQueueItemUseCase {
    private val repository: MediaUploadService = repository
    override suspend fun invoke(localQueueItem: LocalQueueItem){
        // Hands the item to removeUpload on the w0_2.b() context; the caller suspends until it
        // returns.
        withContext(w0_2.b()) {
            repository.removeUpload(localQueueItem)
        }
    }
}
