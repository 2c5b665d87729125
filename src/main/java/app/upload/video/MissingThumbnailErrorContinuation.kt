/*
 * Handles a queue item whose local thumbnail file is absent: it removes the item through the
 * manager, then reports it once to onError as an item-level video error that names the missing
 * path.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

class MissingThumbnailErrorContinuation(
    private val manager: UploadVideoManagerImpl,
    private val item: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val missingPath: String
) {
    suspend operator fun invoke() {
        // The delete runs before onError, so the error handler only runs after the manager has
        // finished deleting the item.
        manager.delete(item)
        onError(
            ErrorInfo(
                queueItemId = item.id,
                message = "{UploadVideoManager} local thumbnail does not exist -> $missingPath",
                phoneId = item.phoneId,
                albumCode = item.albumCode,
                type = UploadStatus.Type.VIDEO,
                forceStopQueue = !manager.isQueueRunning(),
                fatalType = UploadStatus.FatalType.ITEM_ERROR
            )
        )
    }
}
