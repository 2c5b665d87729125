/*
 * Turns photo and video data passed in Android Bundles into stored local queue entries, then walks
 * the stored queue and hands each entry to the caller's callback for its next step. Each public
 * method that takes callbacks launches its own coroutine on the IO dispatcher and returns at once,
 * so results arrive only through those callbacks, off the caller's thread. Entries are written
 * with isLocked set, and startUploads only picks up unlocked entries, locking each before it emits
 * status. clearUploads and deleteUpload clear the flag, so those entries become eligible again.
 * Every ErrorInfo built here has forceStopQueue set.
 */
package app.upload5

import android.os.Bundle
import com.lorlera.android.core.upload.api.domain.entities.MediaEntity
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import com.lorlera.android.core.upload.queue.models.RetryUploadData
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.lorlera.android.core.upload.queue.models.VideoUploadData
import com.bravatec.android.lib.base.extensions.capitalize
import java.io.File
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.album.localqueue.LocalQueueItem
import logging.Logger
import app.queue.photo.PhotoProcessor
import app.upload.video.ThumbnailProcessorManager
import upload.GetQueueItemByIdUseCase
import upload.GetQueueItemsByAlbumUseCase
import upload.InsertQueueItemUseCase
import upload.UpdateQueueItemUseCase

/**
 * Manages the local upload queue, running its work in coroutines.
 */
class QueueManagerImpl(
    private val photoProcessorManager: PhotoProcessor,
    private val thumbnailProcessorManager: ThumbnailProcessorManager,
    private val getQueueItemsByAlbumUseCase: GetQueueItemsByAlbumUseCase,
    private val insertQueueItemUseCase: InsertQueueItemUseCase,
    private val updateQueueItemUseCase: UpdateQueueItemUseCase,
    private val getQueueItemByIdUseCase: GetQueueItemByIdUseCase,
) : UploadQueue {

    /**
     * Queues a batch of photos. Each photo is resized to a file and checked against paths already
     * queued, then announced with an INDETERMINATE status, stored, and passed to onAddedToQueue.
     * Photos that fail or are duplicates are dropped from the batch without onError. Only a
     * failure outside the per-photo handling raises a USER_ERROR.
     */
    override fun saveUploads(
        bundle: Bundle?,
        onStatusChanged: (UploadStatus) -> Unit,
        onAddedToQueue: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    ) {
        // The scope is created for this call and not kept, so the work cannot be cancelled from
        // here, and the method returns before any callback fires.
        CoroutineScope(Dispatchers.IO).launch {
            // A missing bundle and a missing photo array produce the same error, and its message
            // says the bundle is null in both cases.
            if (bundle == null || bundle.getParcelableArray("QUEUE_UPLOAD_PHOTOS_DATA") == null) {
                onError(
                    ErrorInfo(
                        message = "{QueueManager} addPhotosToQueue: Bundle is null",
                        type = UploadStatus.Type.PHOTO,
                        forceStopQueue = true
                    )
                )
                return@launch
            }

            // filterIsInstance drops any array element that is not PhotoUploadData, so a mixed
            // array yields only the photos. The list is mutable because failures are removed from
            // it later.
            val photoListData =
                bundle.getParcelableArray("QUEUE_UPLOAD_PHOTOS_DATA")!!.filterIsInstance<PhotoUploadData>().toMutableList()

            suspend fun addItemsToQueue() {
                try {
                    // One timestamp is taken for the whole batch, so every status and stored item
                    // from this call carries the same date string.
                    val timestamp = formatUtcTimestamp()
                    val errorPhotos = mutableListOf<PhotoUploadData>()

                    photoListData.forEach { photoData ->
                        try {
                            // A null file from the resizer counts as a failure for this photo,
                            // just like an exception.
                            val jpgFile = resolvePhotoFile(photoData, photoData.queueItemId)
                            if (jpgFile != null) {
                                // A file already queued is treated as a duplicate and skipped
                                if (getQueueItemsByAlbumUseCase().any { it.localPhotoPath == jpgFile.canonicalPath }) {
                                    errorPhotos.add(photoData)
                                } else {
                                    val photoStatus = UploadStatus(
                                        queueItemId = photoData.queueItemId,
                                        phoneId = photoData.session.phoneId,
                                        albumCode = photoData.session.albumCode,
                                        date = timestamp,
                                        type = UploadStatus.Type.PHOTO,
                                        state = UploadStatus.State.INDETERMINATE,
                                        imagePath = jpgFile.canonicalPath
                                    )
                                    // The status is emitted inside the loop, so the caller can see
                                    // a photo as INDETERMINATE before any item of the batch is
                                    // stored. A later failure in the insert stage does not take
                                    // that status back.
                                    onStatusChanged(photoStatus)
                                }
                            } else {
                                errorPhotos.add(photoData)
                            }
                        } catch (e: Throwable) {
                            // This per-photo catch keeps one bad photo from stopping the batch.
                            // For example, with three photos where the second throws, the first
                            // and third still continue.
                            Logger.tag("QUEUE_TAG").error("{QueueManager} Error creating jpg file for ${photoData.queueItemId}")
                            errorPhotos.add(photoData)
                        }
                    }

                    // removeAll compares by equals, so after this line only photos that got a
                    // non-duplicate resized file remain.
                    photoListData.removeAll(errorPhotos)

                    // The stored localPhotoPath is taken from photoData.photo.file. A photo whose
                    // file is null maps to null, so it is neither inserted nor passed on.
                    photoListData.map { photoData ->
                        photoData.photo.file?.let { file ->
                            LocalQueueItem(
                                id = photoData.queueItemId,
                                phoneId = photoData.session.phoneId,
                                albumCode = photoData.session.albumCode,
                                localPhotoPath = file.canonicalPath,
                                date = timestamp,
                                isLocked = true
                            ).also { insertItem(it, "photo") }
                        }
                    }.forEach { queueItem ->
                        if (queueItem != null) {
                            // map is eager, so every insert in the batch finishes before the first
                            // onAddedToQueue call. An insert that throws skips all of these
                            // callbacks and goes to the outer catch.
                            onAddedToQueue(queueItem)
                        }
                    }
                } catch (e: Throwable) {
                    // phoneId and albumCode come from the first photo still in the list, or are
                    // empty strings if the list is empty at that point.
                    onError(
                        ErrorInfo(
                            phoneId = photoListData.firstOrNull()?.session?.phoneId ?: "",
                            albumCode = photoListData.firstOrNull()?.session?.albumCode ?: "",
                            message = "{QueueManager} addPhotosToQueue: ${e.message}",
                            type = UploadStatus.Type.PHOTO,
                            fatalType = UploadStatus.FatalType.USER_ERROR,
                            forceStopQueue = true
                        )
                    )
                }
            }

            // Runs the batch inside the same coroutine; nothing else calls addItemsToQueue.
            addItemsToQueue()
        }
    }

    /**
     * Queues one video from the bundle. A thumbnail is built first, and only when its path is
     * non-empty is the video announced, stored and handed to onAddedToQueue. A video already
     * queued under the same URI string ends the work silently, with no status and no error.
     */
    override fun resumeUploads(
        bundle: Bundle?,
        onStatusChanged: (UploadStatus) -> Unit,
        onAddedToQueue: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            Logger.tag("QUEUE_TAG").info("Adding video to queue...")

            // A missing bundle and missing video data produce the same error and message.
            if (bundle == null || bundle.getParcelable<VideoUploadData>("QUEUE_UPLOAD_VIDEO_DATA") == null) {
                onError(
                    ErrorInfo(
                        message = "{QueueManager} addVideoToQueue: Bundle is null",
                        type = UploadStatus.Type.VIDEO,
                        forceStopQueue = true
                    )
                )
                return@launch
            }

            val videoUploadData = bundle.getParcelable<VideoUploadData>("QUEUE_UPLOAD_VIDEO_DATA")!!
            Logger.tag("QUEUE_TAG").info("Creating the thumbnail...")
            // An empty string from the thumbnail generator becomes null here, so an empty result
            // and a failed generation are handled alike by the check below.
            val videoThumbnailPath = generateVideoThumbnail(videoUploadData).takeIf { it.isNotEmpty() }

            if (videoThumbnailPath == null) {
                onError(
                    ErrorInfo(
                        queueItemId = videoUploadData.queueItemId,
                        phoneId = videoUploadData.session.phoneId,
                        albumCode = videoUploadData.session.albumCode,
                        message = "{QueueManager} Error creating video thumbnail for video ${videoUploadData.video.uri}",
                        type = UploadStatus.Type.VIDEO,
                        forceStopQueue = true
                    )
                )
                return@launch
            }

            Logger.tag("QUEUE_TAG").info("Thumbnail created in $videoThumbnailPath")

            suspend fun uploadVideo() {
                try {
                    // The URI string serves both as the duplicate key and as the stored
                    // localUnprocessedVideoUriPath, so a later call with the same URI matches this
                    // item.
                    val videoPath = videoUploadData.video.uri.toString()
                    // The same video is not queued twice
                    if (getQueueItemsByAlbumUseCase().any { it.localUnprocessedVideoUriPath == videoPath }) return
                    val timestamp = formatUtcTimestamp()

                    val videoStatus = UploadStatus(
                        queueItemId = videoUploadData.queueItemId,
                        phoneId = videoUploadData.session.phoneId,
                        albumCode = videoUploadData.session.albumCode,
                        date = timestamp,
                        type = UploadStatus.Type.VIDEO,
                        state = UploadStatus.State.INDETERMINATE,
                        imagePath = videoThumbnailPath
                    )
                    // The status goes out before the insert. If the insert throws, the caller has
                    // already seen INDETERMINATE and then receives the USER_ERROR below, which
                    // also carries the thumbnail path.
                    onStatusChanged(videoStatus)

                    // The item stores the trim bounds and output path alongside the source URI and
                    // thumbnail path. onAddedToQueue runs only after insertItem returns.
                    LocalQueueItem(
                        id = videoUploadData.queueItemId,
                        phoneId = videoUploadData.session.phoneId,
                        albumCode = videoUploadData.session.albumCode,
                        userId = videoUploadData.session.userId,
                        countryDomain = videoUploadData.session.domain,
                        date = timestamp,
                        localUnprocessedVideoUriPath = videoPath,
                        videoTrimStartInMillis = videoUploadData.video.trimStartInMillis,
                        videoTrimEndInMillis = videoUploadData.video.trimEndInMillis,
                        localProcessedVideoPath = videoUploadData.video.outputPath,
                        localThumbnailPath = videoThumbnailPath,
                        isLocked = true
                    ).also { insertItem(it, "video") }.also { onAddedToQueue(it) }
                } catch (error: Throwable) {
                    onError(
                        ErrorInfo(
                            queueItemId = videoUploadData.queueItemId,
                            phoneId = videoUploadData.session.phoneId,
                            albumCode = videoUploadData.session.albumCode,
                            message = "{QueueManager} Error uploading video ${videoUploadData.queueItemId}: ${error.message}",
                            type = UploadStatus.Type.VIDEO,
                            fatalType = UploadStatus.FatalType.USER_ERROR,
                            imagePath = videoThumbnailPath,
                            forceStopQueue = true
                        )
                    )
                }
            }

            uploadVideo()
        }
    }

    /**
     * Reads the stored queue and skips locked entries, then locks and announces each remaining
     * entry. Each entry is then routed to exactly one step callback, chosen by how far it has
     * progressed. onEmptyQueue or onNotEmptyQueue fires once, before any per-item work.
     */
    override fun startUploads(
        onNotEmptyQueue: () -> Unit,
        onEmptyQueue: () -> Unit,
        onStatusChanged: (UploadStatus) -> Unit,
        onUploadPhoto: suspend (LocalQueueItem) -> Unit,
        onProcessVideo: suspend (LocalQueueItem) -> Unit,
        onUploadVideoOrThumbnail: suspend (LocalQueueItem) -> Unit,
        onNotify: suspend (LocalQueueItem) -> Unit,
        onCheckTranscodingStatus: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Locked entries include everything just added by saveUploads or resumeUploads, so
                // those are left out until they are unlocked.
                val items = getQueueItemsByAlbumUseCase().filterNot { it.isLocked }
                if (items.isEmpty()) {
                    Logger.tag("QUEUE_TAG").error("{QueueManager} queue with no unavailable & unlocked items")
                    onEmptyQueue()
                } else {
                    // Sorting by id fixes the processing order; for example, ids 7, 3 and 5 are
                    // handled as 3, 5, 7.
                    val pendingItems = items.sortedBy { it.id }
                    Logger.tag("QUEUE_TAG").info("{QueueManager} iterate queue -> num. pending items = ${pendingItems.size}")
                    onNotEmptyQueue()

                    // This first pass locks every pending item in storage and emits its status
                    // before the first step callback runs.
                    pendingItems.forEach { queueItem ->
                        lockItem(queueItem)

                        // Notified items get no INDETERMINATE status here, but they are still
                        // routed in the second pass.
                        if (!queueItem.isVideoNotified) {
                            val queueItemStatus = UploadStatus(
                                queueItemId = queueItem.id,
                                phoneId = queueItem.phoneId,
                                albumCode = queueItem.albumCode,
                                type = if (queueItem.hasLocalPhotoPath) UploadStatus.Type.PHOTO else UploadStatus.Type.VIDEO,
                                state = UploadStatus.State.INDETERMINATE,
                                imagePath = queueItem.localPhotoPath ?: queueItem.localThumbnailPath ?: "",
                                remoteMedia = MediaEntity(
                                    id = queueItem.transcodingId?.toString() ?: "",
                                    guestId = queueItem.amazonPathThumbnail
                                )
                            )
                            onStatusChanged(queueItemStatus)
                        }
                    }

                    // The when takes the first matching case. A video with isVideoProcessed and
                    // isVideoUploaded true but isThumbnailUploaded false goes to
                    // onUploadVideoOrThumbnail; with all three true but not notified, it goes to
                    // onNotify. Callbacks are awaited in turn, so each item starts only after the
                    // previous callback returns.
                    pendingItems.forEach { item ->
                        when {
                            item.hasLocalPhotoPath -> onUploadPhoto(item)
                            !item.isVideoProcessed -> onProcessVideo(item)
                            !item.isVideoUploaded || !item.isThumbnailUploaded -> onUploadVideoOrThumbnail(item)
                            !item.isVideoNotified -> onNotify(item)
                            else -> onCheckTranscodingStatus(item)
                        }
                    }
                }
            } catch (e: Throwable) {
                // Any failure in this block, including one thrown by a step callback, is reported
                // with VIDEO type whichever item failed.
                onError(
                    ErrorInfo(
                        message = "{QueueManager} error getting queue's items: ${e.message}",
                        type = UploadStatus.Type.VIDEO,
                        forceStopQueue = true
                    )
                )
            }
        }
    }

    /**
     * Looks up one stored item by the id in the retry data, announces it if it is not yet
     * notified, and passes it to onItemRecovered. A null bundle or missing retry data ends the
     * work without calling any callback. Unlike startUploads, this method neither checks nor
     * changes the lock flag.
     */
    override fun restoreUploads(
        bundle: Bundle?,
        onStatusChanged: (UploadStatus) -> Unit,
        onItemRecovered: suspend (LocalQueueItem) -> Unit,
        onError: (ErrorInfo) -> Unit,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val retryData = bundle?.getParcelable<RetryUploadData>("QUEUE_RETRY_DATA") ?: return@launch

            suspend fun retrieveQueueItem(): LocalQueueItem? {
                val queueItemId = retryData.queueItemId
                return getQueueItemByIdUseCase(queueItemId)
            }

            try {
                val queueItem = retrieveQueueItem()
                if (queueItem == null) {
                    // A missing item is reported as an ITEM_ERROR with UNKNOWN type, because there
                    // is no entry to tell a photo from a video.
                    onError(
                        ErrorInfo(
                            queueItemId = retryData.queueItemId,
                            phoneId = retryData.session.phoneId,
                            albumCode = retryData.session.albumCode,
                            message = "{QueueManager} error retrying upload: item ${retryData.queueItemId} not found",
                            type = UploadStatus.Type.UNKNOWN,
                            fatalType = UploadStatus.FatalType.ITEM_ERROR,
                            forceStopQueue = true
                        )
                    )
                } else {
                    if (!queueItem.isVideoNotified) {
                        val itemStatus = UploadStatus(
                            queueItemId = queueItem.id,
                            phoneId = queueItem.phoneId,
                            albumCode = queueItem.albumCode,
                            type = if (queueItem.hasLocalPhotoPath) UploadStatus.Type.PHOTO else UploadStatus.Type.VIDEO,
                            state = UploadStatus.State.INDETERMINATE,
                            imagePath = queueItem.localPhotoPath ?: queueItem.localThumbnailPath ?: "",
                            remoteMedia = MediaEntity(
                                id = queueItem.transcodingId?.toString() ?: "",
                                guestId = queueItem.amazonPathThumbnail
                            )
                        )
                        onStatusChanged(itemStatus)
                    }

                    // onItemRecovered runs whether or not a status was sent.
                    onItemRecovered(queueItem)
                }
            } catch (e: Throwable) {
                onError(
                    ErrorInfo(
                        queueItemId = retryData.queueItemId,
                        phoneId = retryData.session.phoneId,
                        albumCode = retryData.session.albumCode,
                        message = "{QueueManager} error retrying upload item ${retryData.queueItemId}: ${e.message}",
                        type = UploadStatus.Type.UNKNOWN,
                        fatalType = UploadStatus.FatalType.ITEM_ERROR,
                        forceStopQueue = true
                    )
                )
            }
        }
    }

    /**
     * Unlocks every stored entry with one update each, making all of them eligible for the next
     * startUploads. Nothing here catches exceptions, so they propagate to the caller.
     */
    override suspend fun clearUploads() {
        getQueueItemsByAlbumUseCase().forEach { unlockItem(it) }
    }

    /**
     * A null id, or an id with no stored entry, does nothing. Otherwise only the lock flag is
     * cleared, and the entry stays stored.
     */
    override suspend fun deleteUpload(queueItemId: Long?) {
        queueItemId?.let { id ->
            getQueueItemByIdUseCase(id)?.let { unlockItem(it) }
        }
    }

    /**
     * queueItemId is passed as the id for the resized file, and the result may be null.
     */
    private suspend fun resolvePhotoFile(
        photoUploadData: PhotoUploadData,
        queueItemId: Long,
    ): File? = photoProcessorManager.createResizedFile(
        id = queueItemId,
        photo = photoUploadData.photo
    )

    /**
     * The time is taken in UTC and formatted with zero-padded 24-hour fields, giving a
     * 19-character string with no zone or offset.
     */
    private fun formatUtcTimestamp(): String = ZonedDateTime.now(ZoneId.of("UTC"))
        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))

    /**
     * Returns the thumbnail path as a String; resumeUploads treats an empty result as failure.
     */
    private suspend fun generateVideoThumbnail(videoUploadData: VideoUploadData): String {
        return thumbnailProcessorManager.generateThumbnail(
            albumCode = videoUploadData.session.albumCode,
            videoUri = videoUploadData.video.uri,
            frameInterval = videoUploadData.thumbnailFrameInterval
        )
    }

    /**
     * type is used only in the log lines.
     */
    private suspend fun insertItem(queueItem: LocalQueueItem, type: String) {
        Logger.tag("QUEUE_TAG").info("Adding $type '${queueItem.id}' to queue...")
        insertQueueItemUseCase(queueItem)
        Logger.tag("QUEUE_TAG").info("${type.capitalize} '${queueItem.id}' added to queue")
    }

    /**
     * The flag is set on the passed object and then written back, so the caller's instance and the
     * stored entry carry the same value.
     */
    private suspend fun lockItem(queueItem: LocalQueueItem) {
        Logger.tag("QUEUE_TAG").info("Lock item '${queueItem.id}'...")
        queueItem.isLocked = true
        updateQueueItemUseCase(queueItem)
        Logger.tag("QUEUE_TAG").info("Item '${queueItem.id}' locked")
    }

    /**
     * Mirrors lockItem, setting the flag to false on the object before the update is written.
     */
    private suspend fun unlockItem(queueItem: LocalQueueItem) {
        Logger.tag("QUEUE_TAG").info("Unlock item '${queueItem.id}'...")
        queueItem.isLocked = false
        updateQueueItemUseCase(queueItem)
        Logger.tag("QUEUE_TAG").info("Item '${queueItem.id}' unlocked")
    }
}
