/*
 * Hands a received Amazon file path on to the rest of the video upload. The path and all stored
 * constructor values go to a new VideoUploadContinuation, which is invoked on an IO-dispatched
 * coroutine, so the caller returns at once and hears back only through onStatus, onDone or
 * onError.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives the Amazon file path and continues the video upload on an IO coroutine.
 */
internal class AmazonUploadCallback(
    private val queueItem: LocalQueueItem,
    private val uploadManager: UploadVideoManagerImpl,
    private val item: LocalQueueItem,
    private val transferUtility: TransferUtility,
    private val params: Map<String, String>,
    private val onStatus: (UploadStatus) -> Unit,
    private val onDone: () -> Unit,
    private val onError: (ErrorInfo) -> Unit,
) {
    fun startAmazonUpload(amazonFilePath: String) {
        // Each call builds a fresh scope, and nothing here waits for the launched work.
        CoroutineScope(Dispatchers.IO).launch {
            // The trailing () calls the continuation's invoke operator right after construction.
            VideoUploadContinuation(
                queueItem,
                amazonFilePath,
                uploadManager,
                item,
                transferUtility,
                params,
                onStatus,
                onDone,
                onError
            )()
        }
    }
}
