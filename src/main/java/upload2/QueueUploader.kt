/*
 * Hands upload work to QueueService by starting it with explicit Intents. Each Intent carries its
 * own action string and a Parcelable extra. Photo files and content URIs are wrapped in
 * PhotoUploadData, which holds a numeric id plus the phone id and album code as session, and are
 * sent through enqueuePhotos. Videos and retries use their own actions. restartQueue stops the
 * service before starting it again with the init action.
 */
package upload2

import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import com.lorlera.android.core.upload.queue.models.RetryUploadData
import com.lorlera.android.core.upload.queue.models.VideoUploadData
import com.lorlera.android.core.upload.queue.services.QueueService
import java.io.File

fun ContextWrapper.uploadPhotoFile(phoneId: String, albumCode: String, file: File) {
    // The upload id is made of the digits in the file's name without its extension
    val input = file.nameWithoutExtension
        .filter { it.isDigit() }
        .toString()
    // toLong throws NumberFormatException if the name has no digits or too many to fit in a Long.
    // For example, photo_123.jpg gives 123.
    val time = input.toLong()
    enqueuePhotos(
        this,
        arrayOf(
            PhotoUploadData(
                time,
                PhotoUploadData.Photo(file = file),
                PhotoUploadData.Session(phoneId, albumCode)
            )
        )
    )
}

fun ContextWrapper.uploadPhotoUris(phoneId: String, albumCode: String, uris: List<Uri>) {
    uris
        .mapIndexed { idx, uri ->
            PhotoUploadData(
                System.currentTimeMillis() + idx,
                PhotoUploadData.Photo(uri = uri),
                PhotoUploadData.Session(phoneId, albumCode)
            )
        }
        .toTypedArray<Parcelable>()
        .also { enqueuePhotos(this, it) }
}

/**
 * The whole batch travels as one Parcelable array in a single Intent extra, so the service
 * receives it in one start command.
 */
fun enqueuePhotos(wrapper: ContextWrapper, items: Array<Parcelable>) {
    val message = Intent(wrapper, QueueService::class.java).apply {
        action = "QUEUE_UPLOAD_PHOTOS_ACTION"
        putExtra("QUEUE_UPLOAD_PHOTOS_DATA", items)
    }
    wrapper.startService(message)
}

fun ContextWrapper.enqueueVideo(data: VideoUploadData) {
    val message = Intent(this, QueueService::class.java).apply {
        action = "QUEUE_UPLOAD_VIDEO_ACTION"
        putExtra("QUEUE_UPLOAD_VIDEO_DATA", data)
    }
    startService(message)
}

fun ContextWrapper.restartQueue() {
    // ensure queue removed if it's already running
    stopService(Intent(this, QueueService::class.java))
    // restart
    val message = Intent(this, QueueService::class.java).apply {
        action = "QUEUE_INIT"
    }
    startService(message)
}

fun ContextWrapper.retryUpload(orderId: Long, phoneId: String, albumCode: String) {
    val message = Intent(this, QueueService::class.java).apply {
        action = "QUEUE_RETRY_ACTION"
        putExtra(
            "QUEUE_RETRY_DATA",
            RetryUploadData(orderId, RetryUploadData.Session(phoneId, albumCode))
        )
    }
    startService(message)
}
