/*
 * Receives the remote path of an uploaded thumbnail. Each call launches an IO coroutine that runs
 * ThumbnailUploadContinuation with that path and the captured callbacks, so the caller returns at
 * once.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThumbnailPathCallback(
    private val onStatus: (UploadStatus) -> Unit,
    private val item: LocalQueueItem,
    private val manager: UploadVideoManagerImpl,
    private val queueItem: LocalQueueItem,
    private val onComplete: () -> Unit,
    private val onError: (ErrorInfo) -> Unit
) : (String) -> Unit {
    /**
     * This class never calls onComplete or onError itself; it only passes them on to the
     * continuation.
     */
    override fun invoke(amazonFilePath: String) {
        CoroutineScope(Dispatchers.IO).launch {
            ThumbnailUploadContinuation(
                onStatus,
                item,
                amazonFilePath,
                manager,
                queueItem,
                onComplete,
                onError
            )()
        }
    }
}
