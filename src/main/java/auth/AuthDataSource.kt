/*
 * Contract between the auth use cases and their data layer. Every member suspends, so every call
 * runs inside a coroutine. Account and album operations return an AuthEntity, an AlbumEntity or a
 * Boolean outcome. Session values come back as nullable strings, so each caller must handle a
 * missing value. Form fields travel as Map<String, String> parameters rather than as typed inputs.
 */
package auth

import com.lorlera.android.core.domain.auth.domain.entities.AlbumEntity
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput

/**
 * The session and account operations the auth use cases need, implemented by
 * app.auth.AuthRepositoryImpl (remote calls plus the session kept on the device). Album codes
 * travel in parameters with other names; the notes say what each stored value really is.
 */
interface AuthDataSource {
    /**
     * Takes only a bearer token and answers with the resulting AuthEntity.
     */
    suspend fun addUserToAlbum(bearerToken: String): AuthEntity
    /**
     * Stores a whole LocalSessionInput in one call and returns nothing.
     */
    suspend fun saveLocalSession(input: LocalSessionInput)
    /**
     * Combines a bearer token and an e-mail with extra form fields; the result is the created
     * AlbumEntity.
     */
    suspend fun createAlbumWithCountryCode(bearerToken: String, email: String, data: Map<String, String>): AlbumEntity
    /**
     * Takes two required strings and returns an AuthEntity.
     */
    suspend fun addUserToAlbumWithPhoneId(email: String, token: String): AuthEntity

    /** The session user's name. */
    suspend fun getAccessToken(): String?

    /** Makes the album code the session's album. */
    suspend fun saveToken(token: String)

    /** The session user's avatar URL. */
    suspend fun getToken(): String?
    suspend fun getUserId(): String?

    /** The session's album code. */
    suspend fun getUserEmail(): String?

    /** Ends the session; value also forgets the phone ids kept per country. */
    suspend fun deleteSession(value: Boolean)
    /**
     * The result is nullable, so callers must allow for there being no stored session.
     */
    suspend fun getSession(): AuthEntity?
    suspend fun saveAndroidDeviceWithCountryCodeAndPhoneId(name: String, email: String, data: Map<String, String>): Boolean

    /** Validates a guest's e-mail (auth/guests/validate). */
    suspend fun changePassword(newPassword: Map<String, String>): Boolean
    /**
     * Creates an album from form fields alone and returns the new AlbumEntity.
     */
    suspend fun createAlbum(passwordData: Map<String, String>): AlbumEntity
    suspend fun getAuthAc(): String?

    /** Stores the access code's lifetime. */
    suspend fun setLastSyncTime(lastSync: Long)
    /**
     * codeEmail may be null; the new account comes back as an AuthEntity.
     */
    suspend fun registerGuest(codeEmail: String?, userData: Map<String, String>): AuthEntity
    suspend fun restorePasswordWithCountryCode(email: String, userId: String, userType: String): AuthEntity
    suspend fun getGuestInfoWithPhoneIdAndAlbumCode(id: String, token: String): AuthEntity

    /** Asks the server to send a password recovery e-mail. */
    suspend fun verifyPassword(email: String, password: String?): Boolean

    /** Stores the session user's avatar URL. */
    suspend fun saveEmail(email: String?)

    /** Drops an album from the session. */
    suspend fun saveUserId(userId: String)

    /** Stores the session user's name. */
    suspend fun storeSession(token: String)

    /** The phone id kept for a country code. */
    suspend fun getSessionValue(key: String): String?
    suspend fun authenticateWithCredentials(albumId: String?, type: String, email: String): AuthEntity

    /** Keeps a phone id for a country code. */
    suspend fun updateCredentials(phoneId: String, email: String)

    /** Makes the phone id the session's and keeps it for the country code. */
    suspend fun saveCredentials(phoneId: String, email: String)
    suspend fun saveAndroidDevice(email: String?, passwordData: Map<String, String>): Boolean

    /** The session's phone id. */
    suspend fun getDeviceId(): String?

    /** Stores the access code. */
    suspend fun removeToken(token: String)
    /**
     * Form fields for the device token go in, and the Boolean carries the outcome.
     */
    suspend fun registerDeviceToken(data: Map<String, String>): Boolean
    suspend fun deleteDeviceToken()
}
