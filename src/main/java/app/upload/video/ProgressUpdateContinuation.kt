/*
 * Builds one IN_PROGRESS video status for a queue item from a raw progress value and passes it to
 * onStatus.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.UploadStatus

class ProgressUpdateContinuation(
    private val onStatus: (UploadStatus) -> Unit,
    private val item: LocalQueueItem,
    private val progress: Int
) {
    suspend operator fun invoke() {
        onStatus(
            UploadStatus(
                queueItemId = item.id,
                phoneId = item.phoneId,
                albumCode = item.albumCode,
                type = UploadStatus.Type.VIDEO,
                state = UploadStatus.State.IN_PROGRESS,
                imagePath = item.localThumbnailPath.orEmpty(),
                // Video transfer progress is scaled to half of the reported percentage
                progress = (progress.toDouble() * 0.5).toInt()
            )
        )
    }
}
