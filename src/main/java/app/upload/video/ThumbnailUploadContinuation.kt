/*
 * Finishes the thumbnail step: after a one-second pause it sends a POSTING status, records the
 * remote thumbnail path on the item, saves it through the manager, and then calls
 * notifyFilesUploadedToAmazon.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import kotlinx.coroutines.delay

class ThumbnailUploadContinuation(
    private val onStatus: (UploadStatus) -> Unit,
    private val item: LocalQueueItem,
    private val amazonFilePath: String,
    private val manager: UploadVideoManagerImpl,
    private val queueItem: LocalQueueItem,
    private val onComplete: () -> Unit,
    private val onError: (ErrorInfo) -> Unit
) {
    suspend operator fun invoke() {
        // Suspends for 1000 ms before anything is reported.
        delay(1000)
        onStatus(
            UploadStatus(
                queueItemId = item.id,
                phoneId = item.phoneId,
                albumCode = item.albumCode,
                type = UploadStatus.Type.VIDEO,
                state = UploadStatus.State.POSTING,
                imagePath = item.localThumbnailPath.orEmpty()
            )
        )
        // Both fields are set before update, so the record passed to the manager already marks the
        // thumbnail as uploaded.
        item.amazonPathThumbnail = amazonFilePath
        item.isThumbnailUploaded = true
        manager.update(item, "thumbnail uploaded to Amazon")
        // This receives queueItem, not item, together with all three callbacks.
        manager.notifyFilesUploadedToAmazon(queueItem, onStatus, onComplete, onError)
    }
}
