/*
 * Fetches transcoding records for a user and country through MediaUploadService on the IO
 * dispatcher, so a caller on the main thread can suspend instead of blocking.
 */
package upload

import app.upload4.MediaUploadService
import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckVideoTranscodingStatusUseCase(private val repository: MediaUploadService) :
    VideoTranscodingStatusChecker {
    override suspend fun checkTranscodingStatus(
        userId: String,
        countryCode: String,
        request: Map<String, String>
    ): List<AmazonTranscoding> = withContext(Dispatchers.IO) {
        // The request map goes to the service unchanged, and withContext rethrows any failure to
        // the caller.
        repository.getTranscodings(userId, countryCode, request)
    }
}
