/*
 * Queue control driven by callbacks. Restore, save and resume each take a nullable Bundle and
 * report the items they recover or add. startUploads hands items to one of five per-item handlers
 * and signals whether the queue is empty.
 */
package app.upload5

import android.os.Bundle
import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus

interface UploadQueue {

    /**
     * The Bundle may be null, and onItemRecovered suspends once for each recovered item.
     */
    fun restoreUploads(
        bundle: Bundle?,
        onStatusChanged: (UploadStatus) -> Unit,
        onItemRecovered: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    )

    /**
     * Each per-item callback gets the item and suspends until the handler is done.
     * onNotEmptyQueue and onEmptyQueue take no arguments.
     */
    fun startUploads(
        onNotEmptyQueue: () -> Unit,
        onEmptyQueue: () -> Unit,
        onStatusChanged: (UploadStatus) -> Unit,
        onUploadPhoto: suspend (LocalQueueItem) -> Unit,
        onProcessVideo: suspend (LocalQueueItem) -> Unit,
        onUploadVideoOrThumbnail: suspend (LocalQueueItem) -> Unit,
        onNotify: suspend (LocalQueueItem) -> Unit,
        onCheckTranscodingStatus: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    )

    /**
     * Same parameters as resumeUploads; both report their items through onAddedToQueue.
     */
    fun saveUploads(
        bundle: Bundle?,
        onStatusChanged: (UploadStatus) -> Unit,
        onAddedToQueue: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    )

    /**
     * Takes a nullable row id and suspends until the delete completes.
     */
    suspend fun deleteUpload(queueItemId: Long?)

    fun resumeUploads(
        bundle: Bundle?,
        onStatusChanged: (UploadStatus) -> Unit,
        onAddedToQueue: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    )

    /**
     * Completes once the queue is cleared; there is no result value.
     */
    suspend fun clearUploads()
}
