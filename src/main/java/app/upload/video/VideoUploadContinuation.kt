/*
 * Finishes the video step: records the remote video path on the item, saves it, then starts the
 * thumbnail upload with the same S3 TransferUtility and metadata.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

class VideoUploadContinuation(
    private val item: LocalQueueItem,
    private val amazonFilePath: String,
    private val manager: UploadVideoManagerImpl,
    private val queueItem: LocalQueueItem,
    private val transferUtility: TransferUtility,
    private val metadata: Map<String, String>,
    private val onStatus: (UploadStatus) -> Unit,
    private val onComplete: () -> Unit,
    private val onError: (ErrorInfo) -> Unit
) {
    suspend operator fun invoke() {
        item.amazonPathVideo = amazonFilePath
        item.isVideoUploaded = true
        // update runs before uploadThumbnail, so the video path and uploaded flag reach the
        // manager before the thumbnail step begins.
        manager.update(item, "video uploaded to Amazon")
        // This uses queueItem rather than item and passes onStatus, onComplete and onError on
        // unchanged.
        manager.uploadThumbnail(
            queueItem,
            transferUtility,
            metadata,
            false,
            onStatus,
            onComplete,
            onError
        )
    }
}
