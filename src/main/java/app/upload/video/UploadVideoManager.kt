/*
 * Video upload steps, each taking a queue item and reporting through status, done and error
 * callbacks. Only the transcoding check has no error callback.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

interface UploadVideoManager {
    suspend fun upload(item: LocalQueueItem, onStatus: (UploadStatus) -> Unit, onDone: () -> Unit, onError: (ErrorInfo) -> Unit)
    suspend fun processVideo(item: LocalQueueItem, onStatus: (UploadStatus) -> Unit, onDone: () -> Unit, onError: (ErrorInfo) -> Unit)
    suspend fun processVideoSafely(item: LocalQueueItem, onStatus: (UploadStatus) -> Unit, onDone: () -> Unit, onError: (ErrorInfo) -> Unit)
    suspend fun uploadVideoOrThumbnail(item: LocalQueueItem, onStatus: (UploadStatus) -> Unit, onDone: () -> Unit, onError: (ErrorInfo) -> Unit)
    suspend fun notifyFilesUploadedToAmazon(item: LocalQueueItem, onStatus: (UploadStatus) -> Unit, onDone: () -> Unit, onError: (ErrorInfo) -> Unit)
    /**
     * Takes no error callback, so it can report only statuses and completion.
     */
    suspend fun checkVideoTranscodingStatus(item: LocalQueueItem, onStatus: (UploadStatus) -> Unit, onDone: () -> Unit)
}
