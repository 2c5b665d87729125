/*
 * Runs the upload-job request for a transcoded video on the IO dispatcher and returns its result
 * as an AmazonJob.
 */
package upload

import com.lorlera.android.core.upload.api.domain.entities.AmazonJob
import app.upload4.MediaUploadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotifyVideoUploadedToAmazonUseCaseImpl(private val repository: MediaUploadService): NotifyVideoUploadedToAmazonUseCase {
    override suspend fun invoke(
        transcodingId:String,
        channel: String,
        path:String,
        thumbPath:String
    ): AmazonJob{
        // channel is sent as amazonFileId. Whatever createUploadJob returns goes back to the
        // caller unchanged.
        val job = withContext(Dispatchers.IO) {
            // The cast throws ClassCastException if createUploadJob returns anything other than an
            // AmazonJob.
            repository.createUploadJob(transcodingId, channel, path, thumbPath) as AmazonJob
        }

        return job;
    }

}
