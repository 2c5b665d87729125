/*
 * Turns a no-argument callback into background work: each invoke starts a fresh IO coroutine that
 * runs MissingThumbnailErrorContinuation with the captured manager, item, onError and missing
 * path.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MissingThumbnailCallback(
    private val manager: UploadVideoManagerImpl,
    private val item: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val missingPath: String
) : () -> Unit {
    /**
     * Returns at once, without waiting for the deletion or the error report.
     */
    override fun invoke() {
        CoroutineScope(Dispatchers.IO).launch {
            MissingThumbnailErrorContinuation(
                manager,
                item,
                onError,
                missingPath
            )()
        }
    }
}
