/*
 * An Android started service that turns intent actions into upload work on an injected queue
 * repository and photo and video uploaders, and publishes every progress, error and finish status
 * through a shared flow. onStartCommand picks one of four entry points by action string, and each
 * one hands the repository callbacks that route queue items to the matching uploader. All status
 * updates go through sendFlowWithStatus, which emits them one at a time on a single-threaded
 * dispatcher. Failures go to manageUploadError, which deletes the item, emits an ERROR status and
 * may stop the service. stopService emits FINISHED, removes the foreground notification and stops
 * by start id.
 */
package com.lorlera.android.core.upload.queue.services

import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import notification.UploadNotificationFactory
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import app.queue.photo.UploadPhotoManager
import app.upload5.UploadQueue
import app.upload.video.UploadVideoManager

class QueueService : Service() {

    private val config: UploadNotificationFactory by inject()
    private val uploadRepository: UploadQueue by inject()
    private val photoUploader: UploadPhotoManager by inject()
    private val videoUploader: UploadVideoManager by inject()
    /**
     * Looked up by the "queueFlow" qualifier, so the name must match the Koin definition; every
     * status this service produces is emitted only here.
     */
    private val queueFlow: MutableSharedFlow<UploadStatus> by inject(named("queueFlow"))

    /**
     * limitedParallelism is marked experimental, hence the opt-in; this view borrows IO threads
     * but never runs two of its coroutines at once.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val statusDispatcher = Dispatchers.IO.limitedParallelism(1)

    /**
     * Binding is refused, so the service can only be driven through start commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Each start command carries a new startId, which later sizes the notification id and decides
     * which stopSelf call actually stops the service.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        Logger.tag("QUEUE_TAG").d("* * * * * * * *")
        Logger.tag("QUEUE_TAG").d("QueueService ${hashCode()} called")

        when{
            intent != null -> when (intent.action) {
                "QUEUE_INIT" -> {
                    Logger.tag("QUEUE_TAG").d("QueueService ${hashCode()} init queue")
                    Logger.tag("QUEUE_TAG").d("* * * * * * * *")
                    // Unlike the other actions, nothing here calls startForeground directly; the
                    // repository goes foreground through onNotEmptyQueue or stops the service
                    // through onEmptyQueue.
                    initQueue(startId) { manageUploadError(startId, it) }
                }
                "QUEUE_UPLOAD_PHOTOS_ACTION" -> {
                    Logger.tag("QUEUE_TAG").d("QueueService ${hashCode()} uploading photo")
                    Logger.tag("QUEUE_TAG").d("* * * * * * * *")
                    uploadPhoto(intent, startId)
                }
                "QUEUE_UPLOAD_VIDEO_ACTION" -> {
                    Logger.tag("QUEUE_TAG").d("QueueService ${hashCode()} uploading video")
                    Logger.tag("QUEUE_TAG").d("* * * * * * * *")
                    uploadVideo(intent, startId)
                }
                "QUEUE_RETRY_ACTION" -> {
                    Logger.tag("QUEUE_TAG").d("QueueService ${hashCode()} retry upload")
                    Logger.tag("QUEUE_TAG").d("* * * * * * * *")
                    retryUpload(intent, startId)
                }
                else -> {
                    Logger.tag("QUEUE_TAG").e("QueueService ${hashCode()} not started: action = ${intent.action}")
                    Logger.tag("QUEUE_TAG").d("* * * * * * * *")
                }
            }
            else -> {
                Logger.tag("QUEUE_TAG").e("QueueService ${hashCode()}: intent is null")
                Logger.tag("QUEUE_TAG").d("* * * * * * * *")
            }
        }

        // START_NOT_STICKY means a killed service is not recreated just to receive a null intent,
        // so the null branch above only logs.
        return START_NOT_STICKY
    }

    /**
     * Every uploader step gets the same status and stop callbacks; only the transcoding-status
     * check is given no error callback.
     */
    private fun initQueue(startId: Int, onError: (ErrorInfo) -> Unit) {
        uploadRepository.startUploads(
            onNotEmptyQueue = { startForegroundNotification(startId) },
            onEmptyQueue = { stopService(startId) },
            onStatusChanged = { sendFlowWithStatus(it) },
            onUploadPhoto = { photoInfo ->
                photoUploader.uploadPhoto(photoInfo,
                    { sendFlowWithStatus(it) },
                    { stopService(startId) },
                    { onError(it) }
                )
            },
            onProcessVideo = { photoInfo ->
                videoUploader.processVideo(photoInfo,
                    { sendFlowWithStatus(it) },
                    { stopService(startId) },
                    { onError(it) }
                )
            },
            onUploadVideoOrThumbnail = { videoInfo ->
                videoUploader.uploadVideoOrThumbnail(videoInfo,
                    { sendFlowWithStatus(it) },
                    { stopService(startId) },
                    { onError(it) }
                )
            },
            onNotify = { videoInfo ->
                videoUploader.notifyFilesUploadedToAmazon(videoInfo,
                    { sendFlowWithStatus(it) },
                    { stopService(startId) },
                    { onError(it) }
                )
            },
            onCheckTranscodingStatus = { videoInfo ->
                videoUploader.checkVideoTranscodingStatus(videoInfo,
                    { sendFlowWithStatus(it) },
                    { stopService(startId) }
                )
            },
            onError = {
                onError(it)
            }
        )
    }

    /**
     * The id is 34567 plus startId, so startId 3 gives notification id 34570.
     */
    private fun startForegroundNotification(startId: Int) {
        // The notification id is offset from the service start id
        val notificationId = 34567 + startId
        Logger.tag("QUEUE_TAG").d("QueueService ${hashCode()}: ID = $notificationId, started and linked to a notification")
        val notification = config.createNotification()
        startForeground(notificationId, notification)
    }

    private fun manageUploadError(startId: Int, errorInfo: ErrorInfo) {
        // This runs in a fresh IO scope that is not tied to the service's lifecycle. The item is
        // deleted first, then ERROR is queued, then the optional stop queues FINISHED. Because
        // both statuses go through the single-threaded dispatcher, collectors see ERROR before
        // FINISHED.
        CoroutineScope(Dispatchers.IO).launch {
            uploadRepository.deleteUpload(errorInfo.queueItemId)
            Logger.tag("QUEUE_TAG").e(errorInfo.message)
            sendError(
                queueItemId = errorInfo.queueItemId,
                imagePath = errorInfo.imagePath,
                phoneId = errorInfo.phoneId,
                albumCode = errorInfo.albumCode,
                type = errorInfo.type,
                fatalType = errorInfo.fatalType
            )
            // Without forceStopQueue the service keeps running after the failed item is removed.
            if (errorInfo.forceStopQueue) stopService(startId)
        }
    }

    /**
     * Recovered items with no localPhotoPath go to the video uploader, and all others go to the
     * photo uploader, even though the lambda parameter is called videoInfo.
     */
    private fun retryUpload(intent: Intent, startId: Int) {
        // The service goes foreground before the repository is touched, so the notification is up
        // while restoring runs.
        startForegroundNotification(startId)
        uploadRepository.restoreUploads(
            bundle = intent.extras,
            onStatusChanged = { sendFlowWithStatus(it) },
            onItemRecovered = { videoInfo ->
                if (videoInfo.localPhotoPath == null) {
                    videoUploader.upload(videoInfo,
                        { sendFlowWithStatus(it) },
                        { stopService(startId) },
                        { manageUploadError(startId, it)}
                    )
                } else {
                    photoUploader.uploadPhoto(videoInfo,
                        { sendFlowWithStatus(it) },
                        { stopService(startId) },
                        { manageUploadError(startId, it)}
                    )
                }
            },
            onError = { manageUploadError(startId, it) }
        )
    }

    /**
     * Items come from the intent extras, and the photo uploader is started for each item the
     * repository reports through onAddedToQueue.
     */
    private fun uploadPhoto(intent: Intent, startId: Int) {
        startForegroundNotification(startId)
        uploadRepository.saveUploads(
            bundle = intent.extras,
            onStatusChanged = { sendFlowWithStatus(it) },
            onAddedToQueue = { photoInfo ->
                photoUploader.uploadPhoto(photoInfo,
                    { sendFlowWithStatus(it) },
                    { stopService(startId) },
                    { manageUploadError(startId, it) }
                )
            },
            onError = { manageUploadError(startId, it) }
        )
    }

    /**
     * Uses resumeUploads rather than saveUploads, and hands reported items to the video uploader's
     * upload entry point.
     */
    private fun uploadVideo(intent: Intent, startId: Int) {
        startForegroundNotification(startId)
        uploadRepository.resumeUploads(
            bundle = intent.extras,
            onStatusChanged = { sendFlowWithStatus(it) },
            onAddedToQueue = { videoInfo ->
                videoUploader.upload(videoInfo,
                    { sendFlowWithStatus(it) },
                    { stopService(startId) },
                    { manageUploadError(startId, it) }
                )
            },
            onError = { manageUploadError(startId, it) }
        )
    }

    /**
     * The fields of the failed item are passed one by one rather than as the ErrorInfo itself, so
     * sendError can also be fed from other sources.
     */
    private fun sendError(
        queueItemId: Long?,
        imagePath: String,
        phoneId: String,
        albumCode: String,
        type: UploadStatus.Type,
        fatalType: UploadStatus.FatalType?
    ) {

        // Only the state is fixed to ERROR; the other fields are copied from the failed item.
        val updateStatus = UploadStatus(
            queueItemId = queueItemId,
            phoneId = phoneId,
            albumCode = albumCode,
            type = type,
            state = UploadStatus.State.ERROR,
            imagePath = imagePath,
            fatalType = fatalType
        )

        sendFlowWithStatus(updateStatus)
    }

    fun sendFlowWithStatus(
        status: UploadStatus
    ) {
        // Each call launches its own coroutine and returns at once; the coroutines run one at a
        // time in launch order, so statuses are emitted in the order they were sent.
        CoroutineScope(statusDispatcher).launch {
            // Progress is printed only for IN_PROGRESS states; other states log an empty suffix.
            Logger.tag("QUEUE_FLOW").d(
                "{SERVICE}: emit status = ${status.state.name} " +
                        "${if (status.state == UploadStatus.State.IN_PROGRESS) status.progress else ""}"
            )
            // emit may suspend, depending on the flow's buffer and subscribers, and while it does
            // every later status waits behind it on the single-threaded dispatcher.
            queueFlow.emit(status)
        }
    }

    /**
     * FINISHED carries a null queueItemId and UNKNOWN type, so it marks the whole run rather than
     * one item. It is emitted asynchronously and can reach collectors after the service has
     * stopped.
     */
    private fun stopService(startId: Int?) {
        sendFlowWithStatus(
            UploadStatus(
                queueItemId = null,
                type = UploadStatus.Type.UNKNOWN,
                state = UploadStatus.State.FINISHED
            )
        )
        Logger.tag("QUEUE_TAG").d("* * * * * * * *")
        Logger.tag("QUEUE_TAG").d("Stopping QueueService ${hashCode()}...")
        // STOP_FOREGROUND_REMOVE exists from API 24; older versions use the boolean overload,
        // where true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            stopForeground(STOP_FOREGROUND_REMOVE) else stopForeground(true)
        // stopSelf(startId) stops only if startId is the latest start command, so a newer request
        // keeps the service alive. A null id falls back to an unconditional stopSelf, though every
        // caller here passes one.
        startId?.let { stopSelf(it) } ?: stopSelf()
        Logger.tag("QUEUE_TAG").d("QueueService ${hashCode()} stopped")
        Logger.tag("QUEUE_TAG").d("* * * * * * * *")
    }
}
