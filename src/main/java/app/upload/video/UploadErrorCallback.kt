/*
 * Starts upload-error reporting off the caller's thread: reportUploadError launches an
 * UploadErrorReporter with the stored values and the given message on an IO-dispatched coroutine
 * and returns without waiting for onError.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports an upload error on an IO coroutine.
 */
internal class UploadErrorCallback(
    private val uploadManager: UploadVideoManagerImpl,
    private val queueItem: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val item: LocalQueueItem,
) {
    fun reportUploadError(message: String) {
        CoroutineScope(Dispatchers.IO).launch {
            // Unlike MissingFileCallback, the message comes with each call rather than from the
            // constructor.
            UploadErrorReporter(
                uploadManager,
                queueItem,
                onError,
                item,
                message
            ).report()
        }
    }
}
