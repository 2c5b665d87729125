package app.auth.remote

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAlbumResponse
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse

/**
 * The auth API as AuthRepositoryImpl calls it, implemented by RemoteAuthDataSourceImpl. Album codes
 * travel in parameters with other names: their first two letters choose the country's server.
 */
interface AuthDataSource {
    /** Joins the user of a phone id to an album (auth/users). */
    suspend fun activateUser(bearerToken: String, deviceId: String): RemoteAuthResponse

    /** Creates an album in a country (auth/album/create). */
    suspend fun fetchAlbumDetails(countryCode: String, data: Map<String, String>): RemoteAlbumResponse

    /** Creates an album, on the server of the album code if one is given (auth/album/create). */
    suspend fun fetchAlbum(bearerToken: String?, passwordData: Map<String, String>): RemoteAlbumResponse

    /** A fresh access code for a phone id, or null (auth/users/ac). */
    suspend fun fetchPhoneDetails(phoneId: String): String?

    /** Registers the device in a country (auth/android/login). */
    suspend fun checkPasswordRestore(email: String, data: Map<String, String>): Boolean

    /** Validates a guest's e-mail (auth/guests/validate). */
    suspend fun validateGuest(params: Map<String, String>): Boolean

    /** Signs a new guest up (auth/guests/register). */
    suspend fun registerGuest(email: String?, data: Map<String, String>): RemoteAuthResponse

    /** Sets a new password: email is the password, userId the access code, userType the country. */
    suspend fun linkUserToAlbum(email: String, userId: String, userType: String): RemoteAuthResponse

    /** The guest of a phone id, on the server of the album code (auth/guests/current). */
    suspend fun loginUser(phoneId: String, albumCode: String): RemoteAuthResponse

    /** Asks for a password recovery e-mail (auth/users/recovery). */
    suspend fun loginGuest(email: String, albumCode: String?): Boolean

    /** Signs a guest in: type is the e-mail, email the password (auth/guests/login). */
    suspend fun registerAlbumUser(albumId: String?, type: String, email: String): RemoteAuthResponse

    /** Registers the device, on the server of the album code if one is given (auth/android/login). */
    suspend fun verifyToken(email: String?, data: Map<String, String>): Boolean

    /** Registers the device and its push token (auth/android/register). */
    suspend fun registerUser(data: Map<String, String>): Boolean

    /** Unregisters the push token of a phone id (auth/android/logout). */
    suspend fun logoutUser(email: String, token: String): Boolean
}
