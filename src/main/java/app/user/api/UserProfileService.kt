package app.user.api

import com.lorlera.android.core.domain.user.data.remote.model.RemoteProfileInfoResponse
import com.lorlera.android.core.domain.user.data.remote.model.RemoteUserResponse
import okhttp3.MultipartBody

/** Remote user calls; the album code picks the server (null: the session's country). */
interface UserProfileService {

    /** The user's profile in the album (users/current with id_phone and id_album). */
    suspend fun getProfileInfo(phoneId: String, albumCode: String?): RemoteProfileInfoResponse

    /** The user's settings (users/current with id_phone only). */
    suspend fun getProfileInfoByAlbum(albumCode: String?, phoneId: String): RemoteProfileInfoResponse

    suspend fun saveNotificationCounts(albumCode: String?, likes: Int?, comments: Int?, photos: Int?, phoneId: String): RemoteProfileInfoResponse

    suspend fun updateUserFields(albumCode: String?, fields: Map<String, String>, phoneId: String): RemoteUserResponse

    suspend fun updateUserPhoto(albumCode: String?, photo: MultipartBody.Part, phoneId: String): RemoteUserResponse
}
