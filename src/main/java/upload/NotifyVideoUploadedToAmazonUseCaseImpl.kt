package upload

import com.lorlera.android.core.upload.api.domain.entities.AmazonJob
import app.upload4.MediaUploadService
import iq.w0_2
import kotlinx.coroutines.withContext

class NotifyVideoUploadedToAmazonUseCaseImpl(private val repository: MediaUploadService): NotifyVideoUploadedToAmazonUseCase {
    override suspend fun invoke(
        transcodingId:String,
        channel: String,
        path:String,
        thumbPath:String
    ): AmazonJob?{
        // channel is sent as amazonFileId. Whatever createUploadJob returns, null included, goes
        // back to the caller unchanged.
        val job = withContext(w0_2.b()) {
            repository.createUploadJob(
                transcodingId = transcodingId,
                amazonFileId = channel,
                amazonPathVideo = path,
                amazonPathThumbnail = thumbPath
            )
        }

        return job;
    }

}
