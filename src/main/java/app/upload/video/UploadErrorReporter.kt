/*
 * Reports a failed video upload without deleting the queue item. report calls unlock on the
 * manager for queueItem, then sends onError an ErrorInfo whose ids come from queueItem and whose
 * image path comes from item's thumbnail.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

/**
 * Releases the queue item and reports an upload error for the video.
 */
internal class UploadErrorReporter(
    private val uploadManager: UploadVideoManagerImpl,
    private val queueItem: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val item: LocalQueueItem,
    private val message: String,
) {
    suspend fun report() {
        this.uploadManager.unlock(this.queueItem)
        // A null thumbnail path becomes an empty string, and no fatalType is set here, unlike
        // MissingFileReporter; forceStopQueue is true when the manager reports the queue as not
        // running.
        val info =
            ErrorInfo(
                queueItemId = this.queueItem.id,
                imagePath = this.item.localThumbnailPath.orEmpty(),
                phoneId = this.queueItem.phoneId,
                albumCode = this.queueItem.albumCode,
                message = this.message,
                type = UploadStatus.Type.VIDEO,
                forceStopQueue = !this.uploadManager.isQueueRunning(),
            )
        this.onError(info)
    }
}
