/*
 * Unlike UserProfileService, no method here takes a phone id or album code, so callers pass only
 * the data to read or change.
 */
package app.user

import com.lorlera.android.core.domain.user.domain.entities.ProfileEntity
import com.lorlera.android.core.domain.user.domain.entities.UserEntity
import okhttp3.MultipartBody

/** The session user's profile on the server, implemented by UserRepositoryImpl. */
interface UserRepository {

    /** Sets the push notification switches (likes, comments, photos). */
    suspend fun updateBirthday(likes: Int?, comments: Int?, photos: Int?)

    /** Uploads a new avatar photo. */
    suspend fun getUser(photo: MultipartBody.Part): UserEntity

    /** The profile settings of the session's phone id. */
    suspend fun getProfile(): ProfileEntity

    /** The profile of the session's phone id in the session's album. */
    suspend fun getCurrentProfile(): ProfileEntity

    /**
     * Takes arbitrary field names and values and returns the updated user.
     */
    suspend fun updateUser(map: Map<String, String>): UserEntity
}
