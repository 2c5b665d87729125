/*
 * Calls the remote upload API for Amazon credentials, transcoding status, transcoding jobs and
 * photo uploads, as an AmazonUploadRepository. Each call builds a service through createService,
 * whose base URL comes from dynamicApiBaseUrl for the given userId. The three Amazon calls unwrap
 * their PojoResultAndError response through parseBody, which returns the result or throws
 * Unexpected. uploadPhoto unwraps its response by hand, so known error codes become
 * ErrorUploadResponse values through mapError.
 */
package app.upload3

import com.lorlera.android.core.upload.api.data.datasources.remote.model.ErrorUploadResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonCredentialsResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonJobResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonTranscodingResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemotePhotoResponse
import com.bravatec.android.lib.base.classes.PojoResultAndError
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import okhttp3.MultipartBody
import retrofit2.Response

class RemoteUploadDataSourceImpl(
    val httpClient: HttpClient,
    val dynamicApiBaseUrl: (userId: String) -> String
) : AmazonUploadRepository {

    override suspend fun getCredentials(
        token: String,
        userId: String
    ): RemoteAmazonCredentialsResponse {
        return createService(userId).getCredentials(token, userId).parseBody("Amazon credentials")
    }

    override suspend fun getTranscodingStatus(
        token: String,
        userId: String,
        params: Map<String, String>
    ): List<RemoteAmazonTranscodingResponse> =
        createService(userId).getTranscodingStatus(token, params)
            .parseBody("Check video transcoding status")

    override suspend fun createTranscodingJob(
        token: String,
        userId: String,
        fileName: String,
        jobId: String
    ): RemoteAmazonJobResponse =
        createService(userId).createTranscodingJob(token, userId, fileName, jobId)
            .parseBody("Notify video uploaded to Amazon")

    // Returns the body's result, or throws with the API error or with the request name
    private fun <T> Response<PojoResultAndError<T>>.parseBody(requestName: String): T =
        if (isSuccessful) {
            // A result takes precedence over an error. When the body has neither a result nor an
            // error, the inner let yields null, so it is reported as a null body.
            body()?.let { body ->
                body.result ?: body.error?.let { error ->
                    throw Unexpected("code: ${error.code}, cause: ${error.message}")
                }
            } ?: throw Unexpected("$requestName response body null")
        } else {
            // When isSuccessful is false, the body is never read and only the request name is reported.
            throw Unexpected("$requestName response not successful")
        }

    /**
     * This runs on every request, so the base URL is recomputed from the userId of each call.
     */
    private fun createService(userId: String): AmazonUploadService =
        httpClient.create(AmazonUploadService::class.java, dynamicApiBaseUrl(userId))

    override suspend fun uploadPhoto(
        token: String,
        userId: String,
        source: MultipartBody.Part
    ): RemotePhotoResponse {
        val response = createService(userId).uploadPhoto(source, userId, token)
        return with(response) {
            if (isSuccessful) {
                // A known code is mapped through mapError. A null code gives Unexpected with the
                // text "null". A missing error or a missing body gives a bare Unexpected.
                body()?.result ?: throw body()?.error?.let { error ->
                    error.code?.let { mapError(it, error.message) } ?: Unexpected("${error.code}")
                } ?: Unexpected()
            } else {
                // Unlike parseBody, a failed HTTP status here throws Unexpected with no message.
                throw Unexpected()
            }
        }
    }

    // Maps known API error codes to upload errors
    private fun mapError(code: Int, message: String?): Throwable = when (code) {
        // For example, code 20100 throws AlbumNotFoundError, while unlisted codes throw Unexpected
        // carrying the server message.
        20100 -> ErrorUploadResponse.AlbumNotFoundError
        20200 -> ErrorUploadResponse.UserNotFoundError
        22800 -> ErrorUploadResponse.AlbumLockedError
        22900 -> ErrorUploadResponse.UserLockedInAlbumError
        else -> Unexpected(message)
    }
}
