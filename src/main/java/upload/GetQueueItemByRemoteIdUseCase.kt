/*
 * Looks up an upload item by remote id through MediaUploadService on the IO dispatcher; the return
 * type is inferred from getUploadItem.
 */
package upload

import app.upload4.MediaUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetQueueItemByRemoteIdUseCase(private val repository: MediaUploadService) :
    QueueItemByRemoteIdProvider {
    override suspend fun getQueueItemByRemoteId(remoteId: String) = withContext(Dispatchers.IO) {
        repository.getUploadItem(remoteId)
    }
}
