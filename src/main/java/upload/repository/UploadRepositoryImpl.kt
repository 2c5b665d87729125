/*
 * Implements the media upload service by splitting work between a remote source and a local queue
 * store. Network calls go through remoteDS: credentials, photo upload, and transcoding job
 * creation and status. Each raw result is turned into a domain entity with Converter's convert,
 * keyed by the target class. Queue operations pass straight to localDS: insert on start, update on
 * completion, delete on removal, and lookups by key or id. Pending uploads are read under the
 * local source's current session id.
 */
package upload.repository

import app.album.localqueue.LocalQueueItem
import app.upload.LocalUploadDataSource
import app.upload3.AmazonUploadRepository
import app.upload4.MediaUploadService
import com.lorlera.android.core.upload.api.domain.entities.AmazonCredentials
import com.lorlera.android.core.upload.api.domain.entities.AmazonJob
import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding
import com.lorlera.android.core.upload.api.domain.entities.MediaEntity
import com.bravatec.android.lib.base.interfaces.Converter
import okhttp3.MultipartBody

class UploadRepositoryImpl(
    private val remoteDS: AmazonUploadRepository,
    private val localDS: LocalUploadDataSource,
) : MediaUploadService, Converter {

    override suspend fun createUploadJob(
        userId: String,
        phoneId: String,
        albumCode: String,
        amazonFileId: String,
    ): AmazonJob = remoteDS.createTranscodingJob(
            userId,
            phoneId,
            albumCode,
            amazonFileId,
        ).convert(
        AmazonJob::class,
    )

    override suspend fun fetchCredentials(
        userId: String,
        phoneId: String,
    ): AmazonCredentials = remoteDS.getCredentials(userId, phoneId).convert(AmazonCredentials::class)

    override suspend fun getUploadItem(queueItemId: String): LocalQueueItem? = localDS.findByKey(
        queueItemId,
    )

    override suspend fun removeUpload(queueItem: LocalQueueItem) = localDS.delete(
        queueItem,
    )

    override suspend fun saveMedia(
        userId: String,
        phoneId: String,
        mediaSource: MultipartBody.Part,
    ): MediaEntity = remoteDS.uploadPhoto(
            userId,
            phoneId,
            mediaSource,
        ).convert(
        MediaEntity::class,
    )

    override suspend fun getTranscodings(
        userId: String,
        phoneId: String,
        parameters: Map<String, String>,
    ): List<AmazonTranscoding> = remoteDS.getTranscodingStatus(userId, phoneId, parameters).map {
        // Each status entry is converted separately, so an empty status response gives an empty
        // list.
        it.convert(AmazonTranscoding::class)
    }

    override suspend fun startUpload(queueItem: LocalQueueItem) = localDS.insert(
        queueItem,
    )

    /**
     * Completion updates the stored item rather than deleting it. It stays queued until
     * removeUpload is called.
     */
    override suspend fun completeUpload(queueItem: LocalQueueItem) = localDS.update(
        queueItem,
    )

    override suspend fun getPendingUploads(): List<LocalQueueItem> {
        // Without a pending upload id there is no queue to read. Callers never receive null.
        return localDS.findAllByKey(getPendingUploadId() ?: return emptyList())
    }

    override suspend fun getUploadById(queueId: Long): LocalQueueItem? {
        return localDS.findById(queueId)
    }

    /**
     * The current session id is the key passed to findAllByKey. Only items stored under that key
     * count as pending.
     */
    private suspend fun getPendingUploadId(): String? {
        return localDS.getCurrentSessionId()
    }
}
