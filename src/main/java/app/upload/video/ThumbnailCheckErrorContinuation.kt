/*
 * Reports a failed thumbnail check without removing the item: the manager unlocks it, then onError
 * gets a video error that carries the supplied message.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

class ThumbnailCheckErrorContinuation(
    private val manager: UploadVideoManagerImpl,
    private val item: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val queueItem: LocalQueueItem,
    private val errorMessage: String
) {
    suspend operator fun invoke() {
        // The item is unlocked, not deleted, and no fatalType is set, unlike the missing-thumbnail
        // error.
        manager.unlock(item)
        onError(
            ErrorInfo(
                queueItemId = item.id,
                imagePath = queueItem.localThumbnailPath.orEmpty(),
                phoneId = item.phoneId,
                albumCode = item.albumCode,
                message = errorMessage,
                type = UploadStatus.Type.VIDEO,
                forceStopQueue = !manager.isQueueRunning()
            )
        )
    }
}
