package app.user

import com.lorlera.android.core.domain.user.domain.entities.ProfileEntity
import com.lorlera.android.core.domain.user.domain.entities.UserEntity
import okhttp3.MultipartBody

/** The signed-in user's profile on the server, for the album in the session. */
interface UserRepository {

    /** Stores the notification switches for likes, comments and photos; each may be null. */
    suspend fun updateBirthday(likes: Int?, comments: Int?, photos: Int?)

    /** Uploads the avatar part and returns the updated user. */
    suspend fun getUser(photo: MultipartBody.Part): UserEntity

    /** The user's settings (by device id only). */
    suspend fun getProfile(): ProfileEntity

    /** The user's profile in the current album. */
    suspend fun getCurrentProfile(): ProfileEntity

    suspend fun updateUser(map: Map<String, String>): UserEntity
}
