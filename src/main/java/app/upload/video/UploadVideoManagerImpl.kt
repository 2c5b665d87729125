/*
 * Moves one queued video through its upload stages: local processing, transfer of the processed
 * video and its thumbnail to Amazon S3, a backend notification, and a check of the transcoding
 * result. upload picks the stage from the item's flags (isVideoProcessed, isVideoUploaded,
 * isThumbnailUploaded, isVideoNotified). Processing sets isVideoProcessed and notification sets
 * isVideoNotified, each saved through updateQueueItemUC before the flow continues. Results reach
 * the caller only through the onStatus, onDone and onError lambdas, some of them from coroutines
 * launched on Dispatchers.IO. The stored items' isLocked flag is the shared state: failures unlock
 * the item, and onDone or forceStopQueue depend on whether any stored item is still locked.
 */
package app.upload.video

import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding.TranscodingStatus
import android.os.Build
import app.album.localqueue.LocalQueueItem
import app.pusher.StringPairRequestHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.lorlera.android.core.upload.api.domain.entities.AmazonCredentials
import com.lorlera.android.core.upload.api.domain.entities.MediaEntity
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.extensions.multiLet
import com.bravatec.android.lib.base.extensions.rename
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import upload.CheckVideoTranscodingStatusUseCase
import upload.DeleteQueueItemUseCase
import upload.GetAmazonCredentialsUseCase
import upload.GetQueueItemByRemoteIdUseCase
import upload.GetQueueItemsByAlbumUseCase
import upload.NotifyVideoUploadedToAmazonUseCase
import upload.UpdateQueueItemUseCase
import upload.amazon.AmazonManager
import java.io.File

/**
 * increaseNumItemsUploaded is called once each time the backend accepts a notification, and
 * pusherManager is used only by initPusher to wait for remote ids after that notification.
 */
class UploadVideoManagerImpl(
    private val videoProcessorManager: VideoProcessorManager,
    private val amazonManager: AmazonManager,
    private val pusherManager: StringPairRequestHandler,
    private val networkManager: NetworkManager,
    private val increaseNumItemsUploaded: () -> Unit,
    private val getQueueItemsByAlbumUC: GetQueueItemsByAlbumUseCase,
    private val updateQueueItemUC: UpdateQueueItemUseCase,
    private val deleteQueueItemUC: DeleteQueueItemUseCase,
    private val getQueueItemByRemoteIdUC: GetQueueItemByRemoteIdUseCase,
    private val getAmazonCredentialsUC: GetAmazonCredentialsUseCase,
    private val notifyVideoUploadedToAmazonUC: NotifyVideoUploadedToAmazonUseCase,
    private val checkVideoTranscodingStatusUC: CheckVideoTranscodingStatusUseCase
) : UploadVideoManager {

    /**
     * Runs one stage per call, chosen from the stored flags. For example, an item that is
     * processed and has its video but not its thumbnail uploaded falls through to the last branch,
     * and uploadVideoOrThumbnail sends the thumbnail.
     */
    override suspend fun upload(
        item: LocalQueueItem,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit,
        onError: (ErrorInfo) -> Unit
    ) {
        if (!item.isVideoProcessed) {
            processVideo(item, onStatus, onDone, onError)
        } else if (item.isVideoUploaded && item.isThumbnailUploaded) {
            if (!item.isVideoNotified) {
                notifyFilesUploadedToAmazon(item, onStatus, onDone, onError)
            } else {
                // Both uploads are done and the backend was already told, so only the transcoding
                // result is left to check.
                checkVideoTranscodingStatus(item, onStatus, onDone)
            }
        } else {
            uploadVideoOrThumbnail(item, onStatus, onDone, onError)
        }
    }

    /**
     * Hands ProcessVideoCoroutine.process to the processor as its continuation. Any Throwable that
     * escapes videoProcessorManager.processVideo becomes an onError report without fatalType, so
     * the item stays queued, unlocked.
     */
    override suspend fun processVideo(
        item: LocalQueueItem,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit,
        onError: (ErrorInfo) -> Unit
    ) {
        try {
            videoProcessorManager.processVideo(
                item,
                ProcessVideoCoroutine(
                    item,
                    onStatus,
                    onDone,
                    onError
                )::process
            )
        } catch (error: Throwable) {
            // The item is unlocked before forceStopQueue is computed, so the error counts as
            // the last running item when no other item in the album is still locked.
            unlock(item)
            onError(
                ErrorInfo(
                    queueItemId = item.id,
                    imagePath = item.localThumbnailPath.orEmpty(),
                    phoneId = item.phoneId,
                    albumCode = item.albumCode,
                    message = "{UploadVideoManager} error processing video = ${error.message}",
                    type = UploadStatus.Type.VIDEO,
                    forceStopQueue = isQueueRunning().not()
                )
            )
        }
    }

    /**
     * Delegates straight to processVideo, so it has exactly the same catch-and-report behaviour
     * and adds nothing.
     */
    override suspend fun processVideoSafely(
        item: LocalQueueItem,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit,
        onError: (ErrorInfo) -> Unit
    ) = processVideo(item, onStatus, onDone, onError)

    /**
     * After a fixed 4.5 s wait, reports the video as COMPLETED with the backend's MediaEntity, so
     * the caller sees the video finished before any real transcoding status is read.
     */
    private suspend fun showFakeTranscodeVideo(
        item: LocalQueueItem,
        createdItem: MediaEntity,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit
    ) {
        // simulated transcoding time
        delay(4500L)
        // The lock is cleared here and saved by the update below, so this item no longer counts in
        // isQueueRunning when onDone is decided.
        item.isLocked = false
        // The processed file takes the backend media id (createdItem.id) as its name and the new
        // canonical path is saved. checkStatus later renames it again, to the transcoding id.
        val newFilePath = File(item.localProcessedVideoPath.toString()).rename(createdItem.id).canonicalPath
        item.localProcessedVideoPath = newFilePath
        update(item, "fake transcode completed")
        onStatus(
            UploadStatus(
                queueItemId = item.id,
                phoneId = item.phoneId,
                albumCode = item.albumCode,
                date = item.date,
                type = UploadStatus.Type.VIDEO,
                state = UploadStatus.State.COMPLETED,
                imagePath = item.localThumbnailPath.toString(),
                videoPath = newFilePath,
                remoteMedia = createdItem
            )
        )
        // onDone fires only when no stored item is still locked, so one video finishing while
        // others run does not end the queue.
        if (isQueueRunning().not()) {
            onDone()
        }
    }

    /**
     * Error paths call this before building ErrorInfo, so isQueueRunning no longer sees this item
     * when forceStopQueue is computed.
     */
    internal suspend fun unlock(item: LocalQueueItem) {
        Logger.tag("QUEUE_TAG").debug("{UploadPhotoManager} Unlocking queue item (photo) '${item.id}'...")
        item.isLocked = false
        updateQueueItemUC(item)
        Logger.tag("QUEUE_TAG").debug("{UploadPhotoManager} Queue item (photo) '${item.id}' unlocked")
    }

    /**
     * reason only appears in the log; the item is saved exactly as it is in memory.
     */
    internal suspend fun update(item: LocalQueueItem, reason: String) {
        Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Updating queue item (video) '${item.id}' = $reason...")
        updateQueueItemUC(item)
        Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Queue item (video) '${item.id}' updated")
    }

    /**
     * Uploads the thumbnail under the same countryDomain and amazonFileId as the video. A missing
     * connection throws out of this method instead of going to onError, so the caller's catch
     * reports it.
     */
    internal suspend fun uploadThumbnail(
        item: LocalQueueItem,
        transferUtility: TransferUtility,
        metadata: Map<String, String>,
        shouldCheckExisting: Boolean,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit,
        onError: (ErrorInfo) -> Unit
    ) {
        Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Init transfer thumbnail to Amazon...")
        // multiLet runs the block only when all three fields are non-null; if any is null, the run
        // branch below deletes the item.
        multiLet(item.countryDomain, item.amazonFileId, item.localThumbnailPath) { (countryDomain, amazonFileId, localThumbnailPath) ->
            if (networkManager.isInternetAvailable().not()) throw Throwable("Internet not available when transferring a thumbnail to Amazon for queue item ${item.id}")
            amazonManager.uploadFile(
                fileType = AmazonManager.FileType.IMAGE,
                userMetadata = metadata,
                domain = countryDomain,
                amazonFileName = amazonFileId,
                transferUtility = transferUtility,
                localFilePath = localThumbnailPath,
                onProgress = ProgressCallback(onStatus, item, shouldCheckExisting),
                onCompleted = ThumbnailPathCallback(
                    onStatus,
                    item,
                    this,
                    item,
                    onDone,
                    onError
                ),
                onFatalError = MissingThumbnailCallback(
                    this,
                    item,
                    onError,
                    localThumbnailPath
                ),
                onError = ThumbnailCheckCallback(
                    this,
                    item,
                    onError,
                    item
                )
            )
        } ?: run {
            // Deleting rather than unlocking removes the item from the queue for good, and
            // forceStopQueue is then computed without it.
            delete(item)
            onError(
                ErrorInfo(
                    queueItemId = item.id,
                    imagePath = item.localThumbnailPath.orEmpty(),
                    phoneId = item.phoneId,
                    albumCode = item.albumCode,
                    message = "{UploadVideoManager} LocalQueueItem fields not valid: $item",
                    type = UploadStatus.Type.VIDEO,
                    fatalType = UploadStatus.FatalType.ITEM_ERROR,
                    forceStopQueue = isQueueRunning().not()
                )
            )
        }
    }

    /**
     * Same shape as uploadThumbnail but sends the processed video file. Its completion callback
     * also receives the transferUtility, the metadata and all three caller lambdas.
     */
    private suspend fun uploadVideo(
        item: LocalQueueItem,
        transferUtility: TransferUtility,
        metadata: Map<String, String>,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit,
        onError: (ErrorInfo) -> Unit
    ) {
        Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Init transfer video to Amazon...")
        // Needs countryDomain, amazonFileId and localProcessedVideoPath; if any is null, the item
        // is deleted with an ITEM_ERROR report.
        multiLet(item.countryDomain, item.amazonFileId, item.localProcessedVideoPath) { (countryDomain, amazonFileId, localProcessedVideoPath) ->
            if (networkManager.isInternetAvailable().not()) throw Throwable("Internet not available when transferring a video to Amazon for queue item ${item.id}")
            amazonManager.uploadFile(
                fileType = AmazonManager.FileType.VIDEO,
                userMetadata = metadata,
                domain = countryDomain,
                amazonFileName = amazonFileId,
                transferUtility = transferUtility,
                localFilePath = localProcessedVideoPath,
                onProgress = app.upload.video.ProgressCallback(onStatus, item),
                onCompleted = AmazonUploadCallback(
                    item,
                    this,
                    item,
                    transferUtility,
                    metadata,
                    onStatus,
                    onDone,
                    onError
                )::startAmazonUpload,
                onFatalError = MissingFileCallback(
                    this,
                    item,
                    onError,
                    localProcessedVideoPath
                )::reportMissingFile,
                onError = UploadErrorCallback(
                    this,
                    item,
                    onError,
                    item
                )::reportUploadError
            )
        } ?: run {
            // As in uploadThumbnail, an item with missing fields is dropped and reported with
            // fatalType ITEM_ERROR.
            delete(item)
            onError(
                ErrorInfo(
                    queueItemId = item.id,
                    imagePath = item.localThumbnailPath.orEmpty(),
                    phoneId = item.phoneId,
                    albumCode = item.albumCode,
                    message = "{UploadVideoManager} LocalQueueItem fields not valid: $item",
                    type = UploadStatus.Type.VIDEO,
                    fatalType = UploadStatus.FatalType.ITEM_ERROR,
                    forceStopQueue = isQueueRunning().not()
                )
            )
        }
    }

    /**
     * Prepares the S3 key, credentials and metadata, then starts the video upload, or the
     * thumbnail upload once the video is done. Every failure, including those thrown by
     * uploadVideo and uploadThumbnail, ends in the single catch below.
     */
    override suspend fun uploadVideoOrThumbnail(
        item: LocalQueueItem,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit,
        onError: (ErrorInfo) -> Unit
    ) {
        try {
            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Start upload process...")
            val phoneId = item.phoneId
            // Each call asks for a new key from albumCode and phoneId. It is saved before the
            // connection check, so it stays on the item even when the rest of this attempt fails.
            item.amazonFileId = amazonManager.createFileKey(item.albumCode, phoneId)
            update(item, "Amazon file ID (name) ${item.amazonFileId}")
            if (networkManager.isInternetAvailable().not()) throw Throwable("Internet not available when getting Amazon Credentials for queue item ${item.id}")
            val amazonCredentials = getAmazonCredentialsUC(phoneId, item.albumCode)
            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Amazon credentials = [regionId = ${amazonCredentials.regionId}]")
            // Credentials count as valid only when both regionId and token are non-empty.
            // Otherwise the throw below lands in this method's catch.
            if (isValidCredentials(amazonCredentials)) {
                // A null userId deletes the item, then throws. The catch still runs unlock and
                // reports the error, without fatalType.
                val userId = item.userId ?: run {
                    delete(item)
                    throw Throwable("{UploadVideoManager} LocalQueueItem userId is null")
                }
                // Sent as S3 user metadata with the upload; version is the device's Android
                // release string from Build.VERSION.RELEASE.
                val metadata = mapOf(
                    "albumid" to item.albumCode,
                    "userid" to userId,
                    "platform" to "android",
                    "version" to Build.VERSION.RELEASE
                )
                Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} User metadata = $metadata")
                val transferUtility = amazonManager.createTransferUtility(amazonCredentials)
                // The video always goes first. The thumbnail branch runs only once isVideoUploaded
                // is set, and it asks ProgressCallback for raw progress.
                if (item.isVideoUploaded.not()) {
                    uploadVideo(item, transferUtility, metadata, onStatus, onDone, onError)
                } else {
                    uploadThumbnail(
                        item,
                        transferUtility,
                        metadata,
                        shouldCheckExisting = true,
                        onStatus,
                        onDone,
                        onError
                    )
                }
            } else {
                throw Throwable(
                    "AmazonCredentials not valid: [regionId = ${amazonCredentials.regionId}, token = ${amazonCredentials.token}]"
                )
            }
        } catch (error: Throwable) {
            // The item is unlocked, not deleted, and the report has no fatalType, so the item
            // stays queued.
            unlock(item)
            onError(
                ErrorInfo(
                    queueItemId = item.id,
                    imagePath = item.localThumbnailPath.orEmpty(),
                    phoneId = item.phoneId,
                    albumCode = item.albumCode,
                    message = "{UploadVideoManager} Upload process cannot be started -> ${error.message}",
                    type = UploadStatus.Type.VIDEO,
                    forceStopQueue = isQueueRunning().not()
                )
            )
        }
    }

    /**
     * Tells the backend where both files are in S3, stores the ids it returns, then reports
     * completion and starts waiting for remote ids. countryDomain, amazonFileId and userId must
     * all be set; otherwise the item is deleted with an ITEM_ERROR report.
     */
    override suspend fun notifyFilesUploadedToAmazon(
        item: LocalQueueItem,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit,
        onError: (ErrorInfo) -> Unit
    ) {
        suspendMultiLet(item.countryDomain, item.amazonFileId, item.userId) { (countryDomain, amazonFileId, userId) ->
            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Notifying to backend that video + thumbnail uploaded to Amazon...")
            try {
                if (networkManager.isInternetAvailable().not()) throw Throwable("Internet not available when notifying files uploaded for queue item ${item.id}")
                // Paths are the S3 root plus domain and key with a fixed extension. With
                // countryDomain "es" and amazonFileId "abc", they end in "es/abc.mp4" and
                // "es/abc.jpg".
                val backendResponse = notifyVideoUploadedToAmazonUC(
                    phoneId = item.phoneId,
                    albumCode = item.albumCode,
                    videoAmazonPath = "${amazonManager.getS3Path()}$countryDomain/$amazonFileId.mp4",
                    imageAmazonPath = "${amazonManager.getS3Path()}$countryDomain/$amazonFileId.jpg"
                )
                // toIntOrNull turns an id of "123" into 123. A non-numeric id leaves transcodingId
                // null, and checkVideoTranscodingStatus then deletes the item.
                item.transcodingId = backendResponse.item.id.toIntOrNull()
                item.transcodingJobId = backendResponse.jobId
                // isVideoNotified is saved before the steps below, so if one of them throws, the
                // next upload call goes straight to the transcoding check instead of notifying
                // again.
                item.isVideoNotified = true
                update(item, "backend notified: remoteId = ${item.transcodingId}")
                increaseNumItemsUploaded()
                // Suspends for the 4.5 s wait, so the pusher is started only after the COMPLETED
                // status has been sent.
                showFakeTranscodeVideo(item, backendResponse.item, onStatus, onDone)
                initPusher(item.albumCode, userId, onDone)
            } catch (error: Throwable) {
                // Any failure here, including a missing connection, unlocks the item and reports
                // it without fatalType.
                unlock(item)
                onError(
                    ErrorInfo(
                        queueItemId = item.id,
                        imagePath = item.localThumbnailPath.orEmpty(),
                        phoneId = item.phoneId,
                        albumCode = item.albumCode,
                        message = "{UploadVideoManager} error notifying to backend = ${error.message}",
                        type = UploadStatus.Type.VIDEO,
                        forceStopQueue = isQueueRunning().not()
                    )
                )
            }
        } ?: run {
            delete(item)
            onError(
                ErrorInfo(
                    queueItemId = item.id,
                    imagePath = item.localThumbnailPath.orEmpty(),
                    phoneId = item.phoneId,
                    albumCode = item.albumCode,
                    message = "{UploadVideoManager} LocalQueueItem fields not valid: $item",
                    type = UploadStatus.Type.VIDEO,
                    fatalType = UploadStatus.FatalType.ITEM_ERROR,
                    forceStopQueue = isQueueRunning().not()
                )
            )
        }
    }

    /**
     * Runs checkStatus only when transcodingJobId and transcodingId are both set, passing them in
     * that order. Results and failures of the check are only logged; this method never calls
     * onError.
     */
    override suspend fun checkVideoTranscodingStatus( // si no están, se elimina el ítem de la cola
        item: LocalQueueItem,
        onStatus: (UploadStatus) -> Unit,
        onDone: () -> Unit
    ) {
        suspendMultiLet(
            item.transcodingJobId,
            item.transcodingId,
            safeParams = CheckTranscodingStatus(
                item,
                onStatus,
                item,
                onDone
            )::checkStatus
        ) ?: run {
            delete(item)
            // No onDone or onError follows this deletion, so the caller hears nothing about it.
            Logger.tag("QUEUE_TAG").error("{UploadVideoManager} error checking video transcoding status = LocalQueueItem fields not valid: $item")
        }
    }

    /**
     * Removes the item through deleteQueueItemUC, so it stops counting in isQueueRunning.
     */
    internal suspend fun delete(item: LocalQueueItem) {
        Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Deleting queue item (video) '${item.id}'...")
        deleteQueueItemUC(item)
        Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Queue item (video) '${item.id}' deleted")
    }

    /**
     * Looks up the stored item by its remote id. If none matches, it only logs and deletes
     * nothing.
     */
    private suspend fun deleteQueueItemByRemoteId(remoteId: String) {
        Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Deleting queue item (video) by remote id '$remoteId'...")
        val item = getQueueItemByRemoteIdUC(remoteId)
        if (item != null) {
            deleteQueueItemUC(item)
            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Queue item (video) '${item.id}' with remote id '$remoteId' deleted")
        } else {
            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} Queue item (video) with remote id '$remoteId' not found and not deleted")
        }
    }

    /**
     * Launches the pusher request in a new coroutine on Dispatchers.IO and returns at once. No
     * handle is kept, so the caller can neither wait for it nor cancel it.
     */
    private fun initPusher(albumCode: String, userId: String, onDone: () -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            Logger.tag("QUEUE_TAG").debug("Init Pusher...")
            pusherManager.request(
                albumCode,
                userId,
                RemoteIdCallback(onDone),
                RemoteIdRetryCallback(onDone)
            )
        }
    }

    /**
     * True when any item returned by getQueueItemsByAlbumUC is locked. Callers negate it to decide
     * onDone and forceStopQueue.
     */
    internal suspend fun isQueueRunning() = getQueueItemsByAlbumUC().any { it.isLocked }

    /**
     * Both regionId and token must be non-empty; an empty token alone is enough to reject the
     * credentials.
     */
    private fun isValidCredentials(amazonCredentials: AmazonCredentials) =
        amazonCredentials.regionId.isNotEmpty() && amazonCredentials.token.isNotEmpty()

    /**
     * Both places that create this class pass the same object as item and queueItem. item drives
     * the file and storage changes, while queueItem appears only in log lines.
     */
    private inner class CheckTranscodingStatus(
        private val item: LocalQueueItem,
        private val onStatus: (UploadStatus) -> Unit,
        private val queueItem: LocalQueueItem,
        private val onDone: () -> Unit,
    ) {
        // ids holds the job id first and the transcoding id second, matching the order
        // checkVideoTranscodingStatus passes them.
        suspend fun checkStatus(ids: List<Any?>) {
            val transcodingJobId = ids[0]
            val transcodingId = ids[1]
            // The transcoding id becomes the local file name, for example 123 becomes "123". The
            // same string is the MediaEntity id in the status below.
            val newFileName = transcodingId.toString()
            val renamedFile = renameVideoFileWithTranscodingId(item, newFileName)
            item.apply {
                localProcessedVideoPath = renamedFile.canonicalPath
            }

            update(
                item,
                "Rename local video file"
            )

            // COMPLETED is sent before the backend status is read, so the caller sees the video as
            // finished even when transcoding is still pending or later fails.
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
                // A missing connection throws into the catch below, where it is only logged and
                // the item stays queued.
                if (networkManager.isInternetAvailable()) {
                    // The request fields use indexed list keys for entry 0, so only this one job
                    // and item pair is asked about.
                    val transcodingStatusResponse = checkVideoTranscodingStatusUC.checkTranscodingStatus(
                        item.phoneId,
                        item.albumCode,
                        mapOf(
                            "items_list[0][job_id]" to transcodingJobId.toString(),
                            "items_list[0][item_id]" to transcodingId.toString()
                        )
                    )
                    // Nothing to report when no transcoding status is returned
                    val transcodingStatus = transcodingStatusResponse.firstOrNull() ?: return

                    // This label is used only in the log line. Any value other than the three
                    // known ones is shown as "ERROR".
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
                        // Still transcoding: the item is neither deleted nor changed, so a later
                        // upload call checks again.
                        TranscodingStatus.PENDING.value, TranscodingStatus.PROGRESSING.value -> {
                            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} waiting for video transcoding for queue item ${queueItem.id}")
                        }
                        // Finished: the item leaves the queue, and onDone fires only if no other
                        // stored item is locked.
                        TranscodingStatus.COMPLETED.value -> {
                            Logger.tag("QUEUE_TAG").debug("{UploadVideoManager} video transcoding completed for queue item ${queueItem.id}")
                            delete(item)
                            if (!isQueueRunning()) {
                                onDone()
                            }
                        }
                        else -> {
                            // A failed or unknown status also deletes the item, but onDone is not
                            // called on this path.
                            delete(item)

                            Logger.tag("QUEUE_TAG").error("{UploadVideoManager} video transcoding for queue item ${queueItem.id} had an error. This video will not be available")
                        }
                    }
                } else {
                    throw Throwable("Internet not available when checking transcoding status for queue item ${queueItem.id}")
                }
            } catch (exc: Throwable) {
                // Errors, including network failures, are logged and swallowed; the item is kept
                // as it is.
                Logger.tag("QUEUE_TAG").error("{UploadVideoManager} error checking video transcoding status = ${exc.message}")
            }
        }
    }
    /**
     * Renames the file at localProcessedVideoPath and returns the resulting File; callers save its
     * canonicalPath.
     */
    private fun renameVideoFileWithTranscodingId(item: LocalQueueItem, newFileName: String): File {
        return File(item.localProcessedVideoPath.toString()).rename(newFileName)
    }

    /**
     * Takes the ids as strings and runs the same checkStatus path directly, skipping the null
     * check done by the public overload.
     */
    private suspend fun checkVideoTranscodingStatus(
        transcodingJobId: String,
        transcodingId: String,
        onStatus: (UploadStatus) -> Unit,
        item: LocalQueueItem,
        onDone: () -> Unit
    ) {
        CheckTranscodingStatus(
            item,
            onStatus,
            item,
            onDone
        ).checkStatus(listOf(transcodingJobId, transcodingId))
    }

    /**
     * Wraps the caller's lambdas so the processor only needs a no-argument suspend callback to
     * continue the flow.
     */
    private inner class ProcessVideoCoroutine(
        private val item: LocalQueueItem,
        private val onStatus: (UploadStatus) -> Unit,
        private val onDone: () -> Unit,
        private val onError: (ErrorInfo) -> Unit
    ) {
        /**
         * Marks the item processed and saves it before the upload starts, so a failed upload does
         * not trigger processing again.
         */
        suspend fun process() {
            item.apply {
                isVideoProcessed = true
            }
            update(item, "video processed")
            uploadVideoOrThumbnail(item, onStatus, onDone, onError)
        }
    }

    /**
     * Each progress event launches its own IO coroutine, so onStatus runs off the caller's thread
     * and events can arrive out of order. date is sent as "" and a null thumbnail path as "".
     */
    private class ProgressCallback(
        private val onStatus: (UploadStatus) -> Unit,
        private val item: LocalQueueItem,
        private val useRawProgress: Boolean
    ): (Int) -> Unit {
        override fun invoke(progress: Int) {
            CoroutineScope(Dispatchers.IO).launch {
                onStatus(UploadStatus(
                    item.id,
                    item.phoneId,
                    item.albumCode,
                    "",
                    UploadStatus.Type.VIDEO,
                    UploadStatus.State.IN_PROGRESS,
                    if (useRawProgress) progress else ((progress * .5).toInt() + 50),
                    item.localThumbnailPath ?: ""
                ))
            }
        }
    }
    /**
     * Called with a remote id from the pusher; removes the matching stored item, then ends the
     * queue if nothing is locked.
     */
    private inner class RemoteIdCallback(
        private val onDone: () -> Unit
    ) : (String) -> Unit {
        override fun invoke(remoteId: String) {
            CoroutineScope(Dispatchers.IO).launch {
                deleteQueueItemByRemoteId(remoteId)
                if (!isQueueRunning()) {
                    onDone()
                }
            }
        }
    }

    /**
     * Behaves the same as RemoteIdCallback: deletes by remote id, then calls onDone if no stored
     * item is locked.
     */
    private inner class RemoteIdRetryCallback(
        private val onDone: () -> Unit
    ) : (String) -> Unit {
        override fun invoke(remoteId: String) {
            CoroutineScope(Dispatchers.IO).launch {
                deleteQueueItemByRemoteId(remoteId)
                if (!isQueueRunning()) {
                    onDone()
                }
            }
        }
    }
}
