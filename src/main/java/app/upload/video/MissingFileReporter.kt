/*
 * Handles a queue item whose local video is gone. report first calls delete on the upload manager
 * for the item, then builds an ITEM_ERROR ErrorInfo of type VIDEO from the item's ids and the
 * prefixed message, and passes it to onError.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

/**
 * Removes the queue item and reports that the local video file does not exist.
 */
internal class MissingFileReporter(
    private val uploadManager: UploadVideoManagerImpl,
    private val queueItem: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val message: String,
) {
    suspend fun report() {
        this.uploadManager.delete(this.queueItem)

        // forceStopQueue is true only when the manager says the queue is not running, and it is
        // read after the delete has finished.
        val info =
            ErrorInfo(
                queueItemId = this.queueItem.id,
                phoneId = this.queueItem.phoneId,
                albumCode = this.queueItem.albumCode,
                message = "{UploadVideoManager} local video does not exist -> ${this.message}",
                type = UploadStatus.Type.VIDEO,
                fatalType = UploadStatus.FatalType.ITEM_ERROR,
                forceStopQueue = !this.uploadManager.isQueueRunning(),
            )

        this.onError(info)
    }
}
