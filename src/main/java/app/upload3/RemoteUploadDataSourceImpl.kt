package app.upload3

import com.lorlera.android.core.upload.api.data.datasources.remote.model.ErrorUploadResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonCredentialsResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonJobResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonTranscodingResponse
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemotePhotoResponse
import com.bravatec.android.lib.base.classes.PojoResultAndError
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import cr.y_2
import ot.d0_2

class RemoteUploadDataSourceImpl(
    val httpClient: HttpClient,
    val dynamicApiBaseUrl: (userId: String) -> String
) : AmazonUploadRepository {

    override suspend fun getAmazonCredentials(
        token: String,
        userId: String
    ): RemoteAmazonCredentialsResponse {
        return createService(userId).getCredentials(token, userId).parseBody("Amazon credentials")
    }

    override suspend fun checkVideoTranscodingStatus(
        token: String,
        userId: String,
        params: Map<String, String>
    ): List<RemoteAmazonTranscodingResponse> =
        createService(userId).getTranscodingStatus(token, params)
            .parseBody("Check video transcoding status")

    override suspend fun notifyVideoUploadedToAmazon(
        token: String,
        userId: String,
        fileName: String,
        jobId: String
    ): RemoteAmazonJobResponse =
        createService(userId).createTranscodingJob(token, userId, fileName, jobId)
            .parseBody("Notify video uploaded to Amazon")

    // Returns the body's result, or throws with the API error or with the request name
    private fun <T> d0_2<PojoResultAndError<T>>.parseBody(requestName: String): T =
        if (e()) {
            // A body whose result and error are both null also ends in the "response body null"
            // exception.
            a()?.let { body ->
                body.result ?: body.error?.let { error ->
                    throw Unexpected("code: ${error.code}, cause: ${error.message}")
                }
            } ?: throw Unexpected("$requestName response body null")
        } else {
            // When e() is false, the body is never read and only the request name is reported.
            throw Unexpected("$requestName response not successful")
        }

    /**
     * Built on every call because the base URL depends on userId, so no service instance is reused
     * across users.
     */
    private fun createService(userId: String): AmazonUploadService =
        httpClient.create(AmazonUploadService::class.java, dynamicApiBaseUrl(userId))

    override suspend fun uploadPhoto(
        token: String,
        userId: String,
        source: y_2.c_2
    ): RemotePhotoResponse {
        val response = createService(userId).uploadPhoto(
            media = source,
            tkwwToken = token,
            userId = userId
        )
        return with(response) {
            if (e()) {
                // Unlike parseBody, known codes become typed upload errors. An error with no code
                // yields Unexpected with that code as text. A body with neither result nor error
                // throws Unexpected with no message.
                a()?.result ?: throw a()?.error?.let { error ->
                    error.code?.let { mapError(it, error.message) } ?: Unexpected("${error.code}")
                } ?: Unexpected()
            } else {
                throw Unexpected()
            }
        }
    }

    // Maps known API error codes to upload errors
    private fun mapError(code: Int, message: String?): Throwable = when (code) {
        // Codes not listed here fall back to Unexpected, which carries the server message even
        // when that message is null.
        20100 -> ErrorUploadResponse.AlbumNotFoundError
        20200 -> ErrorUploadResponse.UserNotFoundError
        22800 -> ErrorUploadResponse.AlbumLockedError
        22900 -> ErrorUploadResponse.UserLockedInAlbumError
        else -> Unexpected(message)
    }
}
