/*
 * Reads one queued upload by id from the media upload service on the IO dispatcher.
 */
package upload

import app.upload4.MediaUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQueueItemByIdUseCaseImpl(private val repository: MediaUploadService) :
    GetQueueItemByIdUseCase {
    /**
     * The return type comes from getUploadById; the lookup runs on Dispatchers.IO.
     */
    override suspend fun getQueueItemById(id: Long) = withContext(Dispatchers.IO) {
        // A null from the service passes through unchanged.
        repository.getUploadById(id)
    }
}
