/*
 * Turns a string error callback into background work: each message starts an IO coroutine that
 * runs ThumbnailCheckErrorContinuation with both captured items and the message.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ThumbnailCheckCallback(
    private val manager: UploadVideoManagerImpl,
    private val item: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val queueItem: LocalQueueItem
) : (String) -> Unit {
    /**
     * The string is the error message text, passed through unchanged as errorMessage.
     */
    override fun invoke(it: String) {
        CoroutineScope(Dispatchers.IO).launch {
            ThumbnailCheckErrorContinuation(
                manager,
                item,
                onError,
                queueItem,
                it
            )()
        }
    }
}
