/*
 * One suspending upload per queue item, which reports status, a queue stop and errors through
 * three callbacks instead of a return value.
 */
package app.queue.photo

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

interface UploadPhotoManager {
    suspend fun uploadPhoto(
        queueItem: LocalQueueItem,
        onUploadStatus: (status: UploadStatus) -> Unit,
        onQueueStopped: () -> Unit,
        onError: (errorInfo: ErrorInfo) -> Unit,
    )
}
