/*
 * Wraps a remote user profile API whose base URL depends on the region. Each call builds an API
 * client for that URL, calls one endpoint and unwraps the response envelope. A successful response
 * with a non-null result returns that result. Otherwise an error in the envelope is turned into a
 * thrown exception through the code mapping, and anything else throws a bare Unexpected.
 */
package app.user.api

import com.lorlera.android.core.domain.user.data.remote.model.ErrorUserResponse
import com.lorlera.android.core.domain.user.data.remote.model.RemoteProfileInfoResponse
import com.lorlera.android.core.domain.user.data.remote.model.RemoteUserResponse
import com.bravatec.android.lib.base.classes.Unexpected
import com.bravatec.android.lib.http_client.client.HttpClient
import okhttp3.MultipartBody

class RemoteUserDataSourceImpl(
    private val httpClient: HttpClient,
    private val dynamicApiBaseUrl: (String?) -> String
) : UserProfileService {

    override suspend fun getProfileInfo(userId: String, region: String?): RemoteProfileInfoResponse {
        // The region is used twice: once to choose the base URL and once as an argument to the
        // request itself.
        val response = createApi(region).getCurrentProfile(userId, region)
        // A non-success HTTP status drops the body, so such failures never reach the error mapping
        // and end as Unexpected() with no message.
        val body = response.takeIf { it.isSuccessful }?.body()
        // A null result falls through even on success; for example, a 200 body with a null result
        // and error code 20200 throws UserNotFoundError(20200).
        return body?.result ?: run {
            val error = body?.error
            throw error?.let {
                // An error without a code still keeps its message, and a code missing from the
                // mapping also ends as Unexpected carrying the message.
                it.code?.let { code -> mapError(code, it.message) } ?: Unexpected(it.message)
            } ?: Unexpected()
        }
    }

    override suspend fun saveNotificationCounts(
        region: String?,
        notificationCount: Int?,
        messageCount: Int?,
        albumCount: Int?,
        userId: String
    ): RemoteProfileInfoResponse {
        val response = createApi(region).updateNotificationCounts(
            notificationCount = notificationCount,
            messageCount = messageCount,
            albumCount = albumCount,
            userId = userId
        )
        val body = response.takeIf { it.isSuccessful }?.body()
        return body?.result ?: run {
            val error = body?.error
            throw error?.let {
                it.code?.let { code -> mapError(code, it.message) } ?: Unexpected(it.message)
            } ?: Unexpected()
        }
    }

    override suspend fun updateUserFields(
        region: String?,
        fields: Map<String, String>,
        userId: String
    ): RemoteUserResponse {
        val response = createApi(region).updateUserFields(userId, fields)
        val body = response.takeIf { it.isSuccessful }?.body()
        return body?.result ?: run {
            val error = body?.error
            throw error?.let {
                it.code?.let { code -> mapError(code, it.message) } ?: Unexpected(it.code.toString())
            } ?: Unexpected()
        }
    }

    override suspend fun getProfileInfoByAlbum(
        region: String?,
        phone: String
    ): RemoteProfileInfoResponse {
        // Here the region only selects the base URL; the lookup itself takes just the phone value.
        val response = createApi(region).getCurrentProfileByPhone(phone)
        val body = response.takeIf { it.isSuccessful }?.body()
        return body?.result ?: run {
            val error = body?.error
            throw error?.let {
                it.code?.let { code -> mapError(code, it.message) } ?: Unexpected(it.message)
            } ?: Unexpected()
        }
    }

    override suspend fun updateUserPhoto(
        region: String?,
        media: MultipartBody.Part,
        userId: String
    ): RemoteUserResponse {
        val response = createApi(region).updateUserMultipart(media, userId)
        val body = response.takeIf { it.isSuccessful }?.body()
        return body?.result ?: run {
            val error = body?.error
            throw error?.let {
                it.code?.let { code -> mapError(code, it.message) } ?: Unexpected(it.message)
            } ?: Unexpected()
        }
    }

    /**
     * create is called on every request, so each call can target a different base URL depending on
     * its region.
     */
    private fun createApi(region: String?) = httpClient.create(
        UserProfileApi::class.java,
        dynamicApiBaseUrl.invoke(region)
    )

    // Maps backend error codes to domain errors
    private fun mapError(code: Int, message: String?): Throwable {
        // Mapped codes become typed domain errors that keep the code, except 21700, which yields
        // the UserAlreadyExists object with no code attached.
        return when (code) {
            20100 -> ErrorUserResponse.AlbumNotFoundError(code)
            20200 -> ErrorUserResponse.UserNotFoundError(code)
            21700 -> ErrorUserResponse.UserAlreadyExists
            22800 -> ErrorUserResponse.AlbumLockedError(code)
            22900 -> ErrorUserResponse.UserLockedInAlbumError(code)
            else -> Unexpected(message)
        }
    }
}
