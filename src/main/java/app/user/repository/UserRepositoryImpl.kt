/*
 * Runs user and profile requests against the remote service and converts the returned API objects
 * into domain entities through Converter. Each method first reads an album code and a device id
 * from the two injected suspend providers, then makes one remote call carrying both, with no state
 * kept between calls.
 */
package app.user.repository

import app.user.UserRepository
import app.user.api.UserProfileService
import com.lorlera.android.core.domain.user.domain.entities.ProfileEntity
import com.lorlera.android.core.domain.user.domain.entities.UserEntity
import com.bravatec.android.lib.base.interfaces.Converter
import okhttp3.MultipartBody
import exceptions.AlbumMissingException

internal class UserRepositoryImpl(
    private val remoteDataSource: UserProfileService,
    private val albumCodeFromSession: suspend () -> String?,
    private val phoneId: suspend () -> String
) : UserRepository, Converter {

    override suspend fun getUser(mediaSource: MultipartBody.Part): UserEntity {
        // Only this method tolerates AlbumMissingException, sending a null album code instead; the
        // other methods let it propagate.
        val albumCode = try { albumCodeFromSession.invoke() } catch (e: AlbumMissingException) { null }
        val deviceId = phoneId.invoke()
        val userApiEntity = remoteDataSource.updateUserPhoto(
            albumCode,
            mediaSource,
            deviceId
        )

        return userApiEntity.convert(UserEntity::class)
    }

    override suspend fun updateBirthday(day: Int?, month: Int?, year: Int?) {
        val albumCode = albumCodeFromSession()
        val deviceId = phoneId()

        // The birthday parts go through saveNotificationCounts unchanged, so any of them may be
        // sent as null.
        remoteDataSource.saveNotificationCounts(albumCode, day, month, year, deviceId)
    }

    override suspend fun getProfile(): ProfileEntity {
        val albumCode = albumCodeFromSession()
        val deviceId = phoneId()

        val profileEntity = remoteDataSource.getProfileInfoByAlbum(albumCode, deviceId)
        return profileEntity.convert(ProfileEntity::class)
    }

    override suspend fun getCurrentProfile(): ProfileEntity {
        val userId = phoneId()
        val albumCode = albumCodeFromSession()

        // The argument order differs here: the device id comes before the album code, unlike the
        // other remote calls.
        val profileApiEntity = remoteDataSource.getProfileInfo(userId, albumCode)
        return profileApiEntity.convert(ProfileEntity::class)
    }

    override suspend fun updateUser(updateUser: Map<String, String>): UserEntity {
        val albumCode = albumCodeFromSession()
        val deviceId = phoneId()

        val userApiEntity = remoteDataSource.updateUserFields(albumCode, updateUser, deviceId)

        return userApiEntity.convert(UserEntity::class)
    }
}
