package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding.TranscodingStatus
import com.lorlera.android.core.upload.api.domain.entities.MediaEntity
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.bravatec.android.lib.base.extensions.rename
import iq.w0_2
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import st.Logger
import upload.TranscodingStatusUseCase

class UploadVideoManagerImpl(
    private val transcodingStatusUseCase: TranscodingStatusUseCase,
    private val networkManager: NetworkManager
) {
    private inner class CheckTranscodingStatus(
        private val item: LocalQueueItem,
        private val onStatus: (UploadStatus) -> Unit,
        private val queueItem: LocalQueueItem,
        private val onDone: () -> Unit,
    ) {
        suspend fun checkStatus(ids: List<Any?>) {
            // The job id must come first and the transcoding id second. A list shorter than two
            // throws here, outside the try below.
            val transcodingJobId = ids[0]
            val transcodingId = ids[1]
            val newFileName = transcodingId.toString()
            // The rename and the saved path must come before the status report, because the report
            // points at the renamed file.
            val renamedFile = renameVideoFileWithTranscodingId(item, newFileName)
            item.apply {
                localProcessedVideoPath = renamedFile.canonicalPath
            }

            updateInternal(
                item,
                "Rename local video file"
            )

            // COMPLETED is reported before the transcoding status is fetched, so it is sent even
            // when the network is down or transcoding later fails. It uses the renamed path.
            onStatus(
                UploadStatus(
                    item.id,
                    item.phoneId,
                    item.albumCode,
                    item.date,
                    UploadStatus.Type.VIDEO,
                    UploadStatus.State.COMPLETED,
                    0,
                    item.localThumbnailPath.toString(),
                    renamedFile.canonicalPath,
                    null,
                    MediaEntity(
                        newFileName,
                        item.userId
                    )
                )
            )

            Logger.tag("QUEUE_TAG").debug( "{UploadVideoManager} Checking video transcoding status...")
            try {
                if (networkManager.isInternetAvailable()) {
                    val transcodingStatusResponse = transcodingStatusUseCase.getTranscodingStatus(
                        item.phoneId,
                        item.albumCode,
                        mapOf(
                            "items_list[0][job_id]" to transcodingJobId.toString(),
                            "items_list[0][item_id]" to transcodingId.toString()
                        )
                    )
                    // Nothing to report when no transcoding status is returned
                    val transcodingStatus = transcodingStatusResponse.firstOrNull() ?: return

                    // Any value other than the three known ones is logged as ERROR and falls into
                    // the else branch below.
                    val status = if (transcodingStatus.status == TranscodingStatus.PENDING.value) {
                        "PENDING"
                    } else if (transcodingStatus.status == TranscodingStatus.PROGRESSING.value) {
                        "PROGRESSING"
                    } else if (transcodingStatus.status == TranscodingStatus.COMPLETED.value) {
                        "COMPLETED"
                    } else {
                        "ERROR"
                    }
                    Logger.tag("QUEUE_TAG").debug(
                        "{UploadVideoManager} Item ${queueItem} " +
                                "[transcodingJobId = $transcodingJobId, " +
                                "transcodingId = $transcodingId] transcoding status is $status")

                    when (transcodingStatus.status) {
                        // The item stays queued while transcoding is pending or in progress.
                        // Nothing here polls again.
                        TranscodingStatus.PENDING.value, TranscodingStatus.PROGRESSING.value -> {
                            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} waiting for video transcoding for queue item ${queueItem.id}")
                        }
                        TranscodingStatus.COMPLETED.value -> {
                            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} video transcoding completed for queue item ${queueItem.id}")
                            deleteQueueItemInternal(item)
                            // onDone fires only once the queue has stopped running, so it is not
                            // signalled while other items are still pending.
                            if (!isQueueRunningInternal()) {
                                onDone()
                            }
                        }
                        else -> {
                            // A failed transcoding still removes the item from the queue, so it is
                            // not checked again.
                            deleteQueueItemInternal(item)

                            Logger.tag("QUEUE_TAG").error("{UploadVideoManager} video transcoding for queue item ${queueItem.id} had an error. This video will not be available")
                        }
                    }
                } else {
                    // This is thrown only so the catch below logs it. The item is neither deleted
                    // nor retried here.
                    throw Throwable("Internet not available when checking transcoding status for queue item ${queueItem.id}")
                }
            } catch (exc: Throwable) {
                Logger.tag("QUEUE_TAG").error("{UploadVideoManager} error checking video transcoding status = ${exc.message}")
            }
        }
    }
    private fun renameVideoFileWithTranscodingId(item: LocalQueueItem, newFileName: String): File {
        return File(item.localProcessedVideoPath.toString()).rename(newFileName)
    }

    private suspend fun checkVideoTranscodingStatus(
        transcodingJobId: String,
        transcodingId: String,
        onStatus: (UploadStatus) -> Unit,
        item: LocalQueueItem,
        onDone: () -> Unit
    ) {
        // The same item is passed as both item and queueItem.
        CheckTranscodingStatus(
            item,
            onStatus,
            item,
            onDone
        ).checkStatus(listOf(transcodingJobId, transcodingId))
    }

    private inner class ProcessVideoCoroutine(
        private val item: LocalQueueItem,
        private val onStatus: (UploadStatus) -> Unit,
        private val onDone: () -> Unit,
        private val onError: (ErrorInfo) -> Unit
    ) {
        suspend fun process() {
            item.apply {
                isVideoProcessed = true
            }
            // isVideoProcessed is saved before the upload starts.
            updateInternal(item, "video processed")
            uploadVideoOrThumbnail(item, onStatus, onDone, onError)
        }
    }

    private class ProgressCallback(
        private val onStatus: (UploadStatus) -> Unit,
        private val item: LocalQueueItem,
        private val useRawProgress: Boolean
    ): (Int) -> Unit {
        override fun invoke(progress: Int) {
            // Each progress tick starts its own coroutine. Nothing here waits for it or orders it
            // against earlier ticks.
            CoroutineScope(w0_2.b()).launch {
                onStatus(UploadStatus(
                    item.id,
                    item.phoneId,
                    item.albumCode,
                    null,
                    UploadStatus.Type.VIDEO,
                    UploadStatus.State.IN_PROGRESS,
                    if (useRawProgress) progress else ((progress * .5).toInt() + 50),
                    item.localThumbnailPath ?: ""
                ))
            }
        }
    }
    private inner class RemoteIdCallback(
        private val onDone: () -> Unit
    ) : (String) -> Unit {
        override fun invoke(remoteId: String) {
            CoroutineScope(w0_2.b()).launch {
                deleteQueueItemByRemoteIdInternal(remoteId)
                if (!isQueueRunningInternal()) {
                    onDone()
                }
            }
        }
    }

    private inner class RemoteIdRetryCallback(
        private val onDone: () -> Unit
    ) : (String) -> Unit {
        override fun invoke(remoteId: String) {
            CoroutineScope(w0_2.b()).launch {
                deleteQueueItemByRemoteIdInternal(remoteId)
                if (!isQueueRunningInternal()) {
                    onDone()
                }
            }
        }
    }
}
