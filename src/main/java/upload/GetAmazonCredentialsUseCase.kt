/*
 * Fetches AmazonCredentials for a user and country from MediaUploadService, moving the call onto
 * the IO dispatcher so the suspending caller's thread is not blocked.
 */
package upload

import app.upload4.MediaUploadService
import com.lorlera.android.core.upload.api.domain.entities.AmazonCredentials
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAmazonCredentialsUseCase(private val repository: MediaUploadService) :
    AmazonCredentialsProvider {
    override suspend fun getAmazonCredentials(userId: String, countryCode: String): AmazonCredentials =
        withContext(Dispatchers.IO) {
            repository.fetchCredentials(userId, countryCode)
        }
}
