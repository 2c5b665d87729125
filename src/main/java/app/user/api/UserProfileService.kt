/*
 * Unlike UserProfileApi, every call returns the parsed body rather than a Retrofit response, and
 * takes the phone id explicitly.
 */
package app.user.api

import com.lorlera.android.core.domain.user.data.remote.model.RemoteProfileInfoResponse
import com.lorlera.android.core.domain.user.data.remote.model.RemoteUserResponse
import okhttp3.MultipartBody

/**
 * The user API as UserRepositoryImpl calls it, implemented by RemoteUserDataSourceImpl. The album
 * code chooses the country's server.
 */
interface UserProfileService {
    /**
     * Takes the phone id before the album code, while getProfileInfoByAlbum takes them in the
     * reverse order; check argument order when calling.
     */
    suspend fun getProfileInfo(phoneId: String, albumCode: String?): RemoteProfileInfoResponse

    suspend fun getProfileInfoByAlbum(albumCode: String?, phoneId: String): RemoteProfileInfoResponse

    suspend fun saveNotificationCounts(
        albumCode: String?,
        likes: Int?,
        comments: Int?,
        photos: Int?,
        phoneId: String
    ): RemoteProfileInfoResponse

    suspend fun updateUserFields(albumCode: String?, fields: Map<String, String>, phoneId: String): RemoteUserResponse

    suspend fun updateUserPhoto(albumCode: String?, media: MultipartBody.Part, phoneId: String): RemoteUserResponse
}
