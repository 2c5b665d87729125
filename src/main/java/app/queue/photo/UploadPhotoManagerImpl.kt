/*
 * Uploads one queued photo for an album and reports the outcome through the callbacks the caller
 * passes in. uploadPhoto first checks connectivity. upload then validates the local file, sends
 * it, counts it, deletes the queue item, renames the file to the returned media id and reports a
 * completed status. Any throwable goes to manageError, which deletes the item for
 * ErrorUploadResponse errors and otherwise keeps it in the queue, unlocked. Whether the queue
 * still runs is worked out each time from the locked flags of the items that
 * getQueueItemsByAlbumUC returns.
 */
package app.queue.photo

import com.lorlera.android.core.upload.api.data.datasources.remote.model.ErrorUploadResponse
import com.lorlera.android.core.upload.api.domain.entities.MediaEntity
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.extensions.rename
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.album.localqueue.LocalQueueItem
import timber.log.Timber
import upload.DeleteQueueItemUseCase
import upload.GetQueueItemsByAlbumUseCase
import upload.UpdateQueueItemUseCase
import upload.UploadPhotoUseCase
import java.io.File

class UploadPhotoManagerImpl(
    private val networkManager: NetworkManager,
    private val increaseNumItemsUploaded: () -> Unit,
    private val uploadPhotoUC: UploadPhotoUseCase,
    private val getQueueItemsByAlbumUC: GetQueueItemsByAlbumUseCase,
    private val updateQueueItemUC: UpdateQueueItemUseCase,
    private val deleteQueueItemUC: DeleteQueueItemUseCase,
) : UploadPhotoManager {

    override suspend fun uploadPhoto(
        queueItem: LocalQueueItem,
        onUploadStatus: (status: UploadStatus) -> Unit,
        onQueueStopped: () -> Unit,
        onError: (errorInfo: ErrorInfo) -> Unit,
    ) {
        Timber.tag("QUEUE_TAG").d("{UploadPhotoManager} Uploading photo '${queueItem.id}'...")

        try {
            // Throwing a plain Throwable sends the offline case to manageError's generic branch,
            // so the item is unlocked rather than deleted.
            if (networkManager.isInternetAvailable().not()) throw Throwable("Internet not available")

            upload(
                queueItem = queueItem,
                onUploadStatus = onUploadStatus,
                onQueueStopped = onQueueStopped,
                onLocalPhotoMissing = {
                    CoroutineScope(Dispatchers.IO).launch {
                        // This runs in a new coroutine on the IO dispatcher that uploadPhoto does
                        // not wait for, so the delete and onError can happen after uploadPhoto has
                        // returned.
                        delete(queueItem)

                        // forceStopQueue is true only when, after this item's deletion, no
                        // remaining item is locked.
                        onError(
                            ErrorInfo(
                                queueItemId = queueItem.id,
                                phoneId = queueItem.phoneId,
                                albumCode = queueItem.albumCode,
                                message = "{UploadPhotoManager} local photo does not exist -> ${queueItem.localPhotoPath}",
                                type = UploadStatus.Type.PHOTO,
                                fatalType = UploadStatus.FatalType.ITEM_ERROR,
                                forceStopQueue = !isQueueRunning(),
                            )
                        )
                    }
                }
            )
        } catch (throwable: Throwable) {
            // Manage error
            manageError(
                throwable = throwable,
                queueItem = queueItem,
                onError = onError,
            )
        }
    }

    private suspend fun upload(
        queueItem: LocalQueueItem,
        onUploadStatus: (status: UploadStatus) -> Unit,
        onQueueStopped: () -> Unit,
        onLocalPhotoMissing: () -> Unit,
    ) {
        // Check if local photo exists; a queue item without path is deleted before failing
        val localPhotoPath = queueItem.localPhotoPath ?: run {
            // The item is deleted before the throw. The throw is then handled by manageError's
            // generic branch, which reports the null-path message through onError.
            delete(queueItem)
            throw Throwable("Queue item ${queueItem.id} localPhotoPath is null")
        }
        val localPhoto = File(localPhotoPath)
        // A zero-length file counts as missing just like an absent one. This path returns without
        // throwing, so manageError is never reached.
        if (localPhoto.exists().not() || localPhoto.length() == 0L) {
            onLocalPhotoMissing()
            return
        }

        // Upload photo
        val uploadedMedia: MediaEntity = uploadPhotoUC(
            phoneId = queueItem.phoneId,
            albumCode = queueItem.albumCode,
            photo = localPhoto
        )
        // The id of the returned MediaEntity becomes the new file name a few steps below.
        Timber.tag("QUEUE_TAG").d("{UploadPhotoManager} Photo '${queueItem.id}' uploaded")

        // Increase items uploaded
        increaseNumItemsUploaded()

        // Delete queue item
        delete(queueItem)

        // Rename local photo
        val newPhotoPath = localPhoto.rename(uploadedMedia.id).canonicalPath

        // Notify photo upload status as photo uploaded
        onUploadStatus(
            UploadStatus(
                queueItemId = queueItem.id,
                phoneId = queueItem.phoneId,
                albumCode = queueItem.albumCode,
                date = queueItem.date,
                type = UploadStatus.Type.PHOTO,
                state = UploadStatus.State.COMPLETED,
                imagePath = newPhotoPath,
                remoteMedia = uploadedMedia,
            )
        )

        // Check if queue should be stopped
        val runningQueueItems = isQueueRunning()
        // This check runs after this item's deletion, so the item no longer counts. For example,
        // if it was the only locked item, no item is locked any more and onQueueStopped fires.
        if (runningQueueItems.not()) {
            onQueueStopped()
        }
    }

    private suspend fun manageError(
        throwable: Throwable,
        queueItem: LocalQueueItem,
        onError: (errorInfo: ErrorInfo) -> Unit,
    ) {
        // ErrorUploadResponse errors delete the item and always force the queue to stop. Every
        // other throwable, including the offline and null-path cases, unlocks the item and passes
        // its path, or an empty string, as imagePath.
        when (throwable) {
            is ErrorUploadResponse -> {
                // Delete queue item
                delete(queueItem)

                // Notify error
                val fatalType: UploadStatus.FatalType?
                val info: String
                // Each album-related subtype maps to ALBUM_ERROR, and UserNotFoundError maps to
                // USER_ERROR. Any other subtype gives a null fatalType and empty info, so the
                // message ends with "fatal error: ".
                when (throwable) {
                    is ErrorUploadResponse.UserLockedInAlbumError -> {
                        Timber.tag("QUEUE_TAG").e("API AlbumError for photo '${queueItem.id}'")

                        fatalType = UploadStatus.FatalType.ALBUM_ERROR
                        info = "user locked"
                    }

                    is ErrorUploadResponse.AlbumLockedError -> {
                        Timber.tag("QUEUE_TAG").e("API AlbumError for photo '${queueItem.id}'")

                        fatalType = UploadStatus.FatalType.ALBUM_ERROR
                        info = "album locked"
                    }

                    is ErrorUploadResponse.AlbumNotFoundError -> {
                        Timber.tag("QUEUE_TAG").e("API AlbumError for photo '${queueItem.id}'")

                        fatalType = UploadStatus.FatalType.ALBUM_ERROR
                        info = "album not found"
                    }

                    is ErrorUploadResponse.UserNotFoundError -> {
                        // This branch alone logs a user error instead of an album error.
                        Timber.tag("QUEUE_TAG").e("API UserError for photo '${queueItem.id}'")

                        fatalType = UploadStatus.FatalType.USER_ERROR
                        info = "user not found"
                    }

                    else -> {
                        fatalType = null
                        info = ""
                    }
                }

                // forceStopQueue is fixed to true here, whatever state the other queue items are
                // in.
                onError(
                    ErrorInfo(
                        queueItemId = queueItem.id,
                        phoneId = queueItem.phoneId,
                        albumCode = queueItem.albumCode,
                        message = "{UploadPhotoManager} uploadPhoto fatal error: $info",
                        type = UploadStatus.Type.PHOTO,
                        fatalType = fatalType,
                        forceStopQueue = true,
                    )
                )
            }

            else -> {
                // Unlock queue item
                unlock(queueItem)

                // Notify error
                onError(
                    ErrorInfo(
                        queueItemId = queueItem.id,
                        phoneId = queueItem.phoneId,
                        albumCode = queueItem.albumCode,
                        imagePath = queueItem.localPhotoPath.orEmpty(),
                        message = "{UploadPhotoManager} uploadPhoto ${queueItem.id} error: ${throwable.message}",
                        type = UploadStatus.Type.PHOTO,
                        forceStopQueue = !isQueueRunning(),
                    )
                )
            }
        }

    }

    /**
     * Returns true when at least one fetched queue item is locked. An empty list gives false.
     */
    private suspend fun isQueueRunning(): Boolean {
        val list = getQueueItemsByAlbumUC()

        return list.any { it.isLocked }
    }

    private suspend fun delete(queueItem: LocalQueueItem) {
        Timber.tag("QUEUE_TAG").d("{UploadPhotoManager} Deleting queue item (photo) '${queueItem.id}'...")
        // The item itself is passed to the use case, not only its id.
        deleteQueueItemUC(
            queueItem = queueItem
        )
        Timber.tag("QUEUE_TAG").d("{UploadPhotoManager} Queue item (photo) '${queueItem.id}' deleted")
    }

    private suspend fun unlock(queueItem: LocalQueueItem) {
        Timber.tag("QUEUE_TAG").d("{UploadPhotoManager} Unlocking queue item (photo) '${queueItem.id}'...")
        // This mutates the caller's LocalQueueItem before persisting it. isQueueRunning, called
        // right after in manageError, therefore no longer sees this item as locked.
        queueItem.isLocked = false
        updateQueueItemUC(
            localQueueItem = queueItem
        )
        Timber.tag("QUEUE_TAG").d("{UploadPhotoManager} Queue item (photo) '${queueItem.id}' unlocked")
    }

}
