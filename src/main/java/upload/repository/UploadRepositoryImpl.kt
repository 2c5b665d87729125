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

/**
 * Remote results are mapped to domain entities through convert, while queue operations are passed
 * straight to localDS.
 */
class UploadRepositoryImpl(
    private val remoteDS: AmazonUploadRepository,
    private val localDS: LocalUploadDataSource,
) : MediaUploadService, Converter {

    /**
     * Asks remoteDS to create a transcoding job for the uploaded Amazon file and returns that job
     * as an AmazonJob.
     */
    override suspend fun notifyVideoUploadedToAmazon(
        userId: String,
        phoneId: String,
        albumCode: String,
        amazonFileId: String,
    ): AmazonJob = convert(
        remoteDS.createTranscodingJob(
            userId,
            phoneId,
            albumCode,
            amazonFileId,
        ),
        AmazonJob::class,
    )

    override suspend fun getAmazonCredentials(
        userId: String,
        phoneId: String,
    ): AmazonCredentials = convert(remoteDS.getCredentials(userId, phoneId), AmazonCredentials::class)

    override suspend fun getUploadItem(queueItemId: String): LocalQueueItem? = localDS.getUploadItem(
        queueItemId,
    )

    override suspend fun removeUpload(queueItem: LocalQueueItem) = localDS.removeUpload(
        queueItem,
    )

    override suspend fun uploadPhoto(
        userId: String,
        phoneId: String,
        mediaSource: MultipartBody.Part,
    ): MediaEntity = convert(
        remoteDS.uploadPhoto(
            userId,
            phoneId,
            mediaSource,
        ),
        MediaEntity::class,
    )

    override suspend fun checkVideoTranscodingStatus(
        userId: String,
        phoneId: String,
        parameters: Map<String, String>,
    ): List<AmazonTranscoding> = remoteDS.getTranscodingStatus(userId, phoneId, parameters).map {
        convert(it, AmazonTranscoding::class)
    }

    override suspend fun startUpload(queueItem: LocalQueueItem) = localDS.startUpload(
        queueItem,
    )

    override suspend fun completeUpload(queueItem: LocalQueueItem) = localDS.completeUpload(
        queueItem,
    )

    override suspend fun getQueueItems(): List<LocalQueueItem> {
        // Without a pending upload id there is no queue to read. A null list from localDS also
        // becomes empty, so callers never receive null.
        return localDS.getQueueItems(getPendingUploadId() ?: return emptyList()) ?: emptyList()
    }

    override suspend fun getUploadById(queueId: Long): LocalQueueItem? {
        return localDS.getUploadById(queueId)
    }

    private suspend fun getPendingUploadId(): String? {
        return localDS.getPendingUploadId()
    }
}
