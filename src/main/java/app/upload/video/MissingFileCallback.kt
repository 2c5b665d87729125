/*
 * Starts missing-file reporting off the caller's thread: reportMissingFile launches a
 * MissingFileReporter with the stored values on an IO-dispatched coroutine and returns without
 * waiting, so the error reaches onError later.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Reports a missing local video file on an IO coroutine.
 */
internal class MissingFileCallback(
    private val uploadManager: UploadVideoManagerImpl,
    private val queueItem: LocalQueueItem,
    private val onError: (ErrorInfo) -> Unit,
    private val message: String,
) {
    fun reportMissingFile() {
        CoroutineScope(Dispatchers.IO).launch {
            // report is a suspend function, hence the coroutine.
            MissingFileReporter(
                uploadManager,
                queueItem,
                onError,
                message
            ).report()
        }
    }
}
