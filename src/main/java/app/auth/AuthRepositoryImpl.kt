package app.auth

import auth.AuthDataSource
import exceptions.AlbumMissingIdException
import auth.session.local.LocalSessionDataSource
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse
import com.lorlera.android.core.domain.auth.domain.entities.AlbumEntity
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import com.bravatec.android.lib.base.interfaces.Converter
import app.auth.remote.AuthDataSource as RemoteAuthDataSource

/**
 * Implementación del repositorio.
 * Sin lógica HTTP ni persistencia directa.
 */
class AuthRepositoryImpl(
    private val remoteAuthDS: RemoteAuthDataSource,
    private val localSessionDS: LocalSessionDataSource,
    private val onTokenRegistered: () -> Unit,
    private val onSessionDeleted: () -> Unit,
    private val deviceToken: () -> String?,
    private val albumCodeFromSession: suspend () -> String?,
    private val countryCodeFromSession: suspend (String?) -> String,
    private val onSessionSaved: (String?) -> Unit,
    private val onSessionSavedWithCountryCode: (String) -> Unit,
) : AuthDataSource, Converter {

    private val phoneIdKey = "id_phone"

    /**
     * Writes the bearer token locally through insertOrUpdateAlbumCode before anything else, so
     * that write persists even when no phone id is stored and AlbumMissingIdException is thrown,
     * or when activateUser fails.
     */
    override suspend fun addUserToAlbum(bearerToken: String): AuthEntity {
        localSessionDS.insertOrUpdateAlbumCode(bearerToken)
        return remoteAuthDS.activateUser(
                bearerToken = bearerToken,
                deviceId = getDeviceId() ?: throw AlbumMissingIdException()
            ).convert(AuthEntity::class)
    }

    override suspend fun saveLocalSession(input: LocalSessionInput) {
        localSessionDS.insertSession(input.convert(LocalSessionEntity::class))
    }

    /**
     * toMutableMap gives a new map, so the caller's map is never changed. The email is then put
     * under phoneIdKey and replaces any value the caller supplied for that key.
     */
    override suspend fun createAlbumWithCountryCode(bearerToken: String, email: String, data: Map<String, String>): AlbumEntity {
        val dataPublic = data.toMutableMap()
        dataPublic[phoneIdKey] = email
        return remoteAuthDS.fetchAlbumDetails(bearerToken, dataPublic).convert(AlbumEntity::class).also {
            // A response without an album code stores an empty string rather than skipping the
            // write.
            localSessionDS.insertOrUpdateAlbumCode(it.albumCode ?: "")
        }
    }

    // ── Session ───────────────────────────────────────────────────────────────

    override suspend fun addUserToAlbumWithPhoneId(email: String, token: String): AuthEntity {
        // The email, not a token, goes through insertOrUpdateAlbumCode here, and it stays stored
        // if the remote activation then throws.
        localSessionDS.insertOrUpdateAlbumCode(email)
        return remoteAuthDS.activateUser(email, token).convert(AuthEntity::class)
    }

    override suspend fun getAccessToken(): String? =
        localSessionDS.getUserPhone()

    override suspend fun saveToken(token: String) =
        localSessionDS.insertOrUpdateAlbumCode(token)

    override suspend fun getToken(): String? =
        localSessionDS.getAlbumCode()

    override suspend fun getUserId(): String? =
        localSessionDS.getUserId()

    override suspend fun getUserEmail(): String? =
        localSessionDS.getAcCode()

    /**
     * Errors from reading or updating the current session are printed and swallowed so that
     * clearAlbums still runs. If clearAlbums or deleteAllSessions throws, onSessionDeleted is not
     * reached.
     */
    override suspend fun deleteSession(value: Boolean) {
        // Update the current session entity if it exists
        try {
            val session = localSessionDS.getSession()
            session?.let { localSessionDS.updateSession(it) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        localSessionDS.clearAlbums()
        // Only value == true removes every stored session; false keeps them and clears only
        // albums.
        if (value) {
            localSessionDS.deleteAllSessions()
        }
        onSessionDeleted()
    }

    override suspend fun getSession(): AuthEntity? =
        localSessionDS.getSession()?.convert(AuthEntity::class)

    /**
     * The name argument is sent as the remote email, while email goes into the map under
     * phoneIdKey. The onTokenRegistered callback in also runs whenever the call returns, whether
     * it returns true or false, and is skipped only when the call throws.
     */
    override suspend fun saveAndroidDeviceWithCountryCodeAndPhoneId(name: String, email: String, data: Map<String, String>): Boolean {
        val dataPublic = data.toMutableMap()
        dataPublic[phoneIdKey] = email
        return remoteAuthDS.checkPasswordRestore(
            email = name,
            data = dataPublic
        ).also { onTokenRegistered() }
    }

    override suspend fun changePassword(newPassword: Map<String, String>): Boolean =
        remoteAuthDS.validateGuest(newPassword)

    /**
     * The stored phone id is required and checked first, so a missing id throws
     * AlbumMissingIdException before any session lookup or network call. The token from
     * albumCodeFromSession may be null and is passed on unchanged.
     */
    override suspend fun createAlbum(passwordData: Map<String, String>): AlbumEntity {
        val email = getDeviceId() ?: throw AlbumMissingIdException()
        val bearerToken = albumCodeFromSession()

        val dataPublic = passwordData.toMutableMap()
        dataPublic[phoneIdKey] = email
        return remoteAuthDS.fetchAlbum(
                bearerToken = bearerToken,
                passwordData = dataPublic
            ).convert(AlbumEntity::class).also {
            localSessionDS.insertOrUpdateAlbumCode(it.albumCode ?: "")
        }
    }

    /**
     * Returns null at once when no phone id is stored, without asking the remote source. Otherwise
     * the local value wins, and the remote lookup runs only when it is null.
     */
    override suspend fun getAuthAc(): String? {
        val deviceId = localSessionDS.getPhoneId() ?: return null
        return localSessionDS.getAuthAc()
            ?: remoteAuthDS.fetchPhoneDetails(deviceId)?.also {
                // Only a non-null remote result is written locally through clearAcCode and
                // returned. A null result returns null and writes nothing.
                localSessionDS.clearAcCode(it)
            }
    }

    override suspend fun setLastSyncTime(lastSync: Long) =
        localSessionDS.updateSavedDate(lastSync)

    /**
     * saveSession runs before conversion, so any local session write has finished when the entity
     * is returned, and a failed save prevents the return.
     */
    override suspend fun registerGuest(codeEmail: String?, userData: Map<String, String>): AuthEntity =
        remoteAuthDS.registerGuest(
            email = codeEmail,
            data = userData
        ).let {
            saveSession(it, codeEmail)
            it.convert(AuthEntity::class)
        }

    override suspend fun restorePasswordWithCountryCode(email: String, userId: String, userType: String): AuthEntity =
        remoteAuthDS.linkUserToAlbum(
                email = email,
                userId = userId,
                userType = userType
            ).convert(AuthEntity::class)

    override suspend fun getGuestInfoWithPhoneIdAndAlbumCode(id: String, token: String): AuthEntity =
        remoteAuthDS.loginUser(id, token).convert(AuthEntity::class)

    override suspend fun verifyPassword(email: String, password: String?): Boolean =
        remoteAuthDS.loginGuest(email, password)

    override suspend fun saveEmail(email: String?) =
        localSessionDS.deleteAlbumCode(email)

    override suspend fun saveUserId(userId: String) =
        localSessionDS.deleteAlbumFromSession(userId)

    override suspend fun storeSession(token: String) =
        localSessionDS.clearIdPhone(token)

    override suspend fun getSessionValue(key: String): String? =
        localSessionDS.getAcCodeById(key)

    /**
     * Follows the same order as registerGuest, with albumId passed to saveSession where
     * registerGuest passes the email.
     */
    override suspend fun authenticateWithCredentials(albumId: String?, type: String, email: String): AuthEntity =
        remoteAuthDS.registerAlbumUser(
            albumId = albumId,
            type = type,
            email = email
        ).let {
            saveSession(it, albumId)
            it.convert(AuthEntity::class)
        }

    override suspend fun updateCredentials(phoneId: String, email: String) =
        localSessionDS.insertSessionId(
            phoneId = phoneId,
            countryCode = email
        )

    override suspend fun saveCredentials(phoneId: String, email: String) =
        localSessionDS.replaceSessionId(
            phoneId = phoneId,
            countryCode = email
        )

    /**
     * Unlike saveAndroidDeviceWithCountryCodeAndPhoneId, the value under phoneIdKey is the stored
     * device id, and a missing id throws before the remote call.
     */
    override suspend fun saveAndroidDevice(email: String?, passwordData: Map<String, String>): Boolean {
        val deviceId = getDeviceId() ?: throw AlbumMissingIdException()
        val dataPublic = passwordData.toMutableMap()
        dataPublic[phoneIdKey] = deviceId
        return remoteAuthDS.verifyToken(
            email = email,
            data = dataPublic
        ).also { onTokenRegistered() }
    }

    override suspend fun getDeviceId(): String? =
        localSessionDS.getPhoneId()

    override suspend fun removeToken(token: String) =
        localSessionDS.clearAcCode(token)

    override suspend fun registerDeviceToken(data: Map<String, String>): Boolean {
        val dataPublic = data.toMutableMap()
        // A null or empty device id leaves the map as given, so a caller-supplied phoneIdKey value
        // then survives. A non-empty id replaces it.
        getDeviceId().let {
            if (!it.isNullOrEmpty()) {
                dataPublic[phoneIdKey] = it
            }
        }
        // onTokenRegistered runs after any non-throwing response, true or false.
        return remoteAuthDS.registerUser(
            data = dataPublic
        ).also { onTokenRegistered() }
    }

    override suspend fun deleteDeviceToken() {
        // A failing session read is printed and treated as no session, so this method does not
        // fail on it.
        val currentUser = try {
            getSession()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        // The session's idPhone and the current device token are handed to suspendMultiLet. Its
        // block sends the logout and prints and swallows any error from it.
        suspendMultiLet(
            currentUser?.idPhone,
            deviceToken()
        ) { (email, token) ->
            try {
                remoteAuthDS.logoutUser(
                    email = email,
                    token = token
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Persists a remote auth response as the local session, and is called by registerGuest and
     * authenticateWithCredentials. The write happens only when the stored phone id differs from
     * data.idPhone. For example, stored "A" and response "A" write nothing and skip
     * onSessionSaved, while no stored id and response "A" saves. When both are null they compare
     * equal and nothing is saved.
     */
    private suspend fun saveSession(data: RemoteAuthResponse, email: String?) {
        // Almacenar sesión solo si el ID móvil no está registrado
        if (localSessionDS.getPhoneId() != data.idPhone) {
            val sessionEntity = data.convert(LocalSessionEntity::class)

            localSessionDS.insertSession(
                session = sessionEntity
            )

            // Runs after insertSession and reuses the converted entity's idPhone. The country code
            // comes from the countryCodeFromSession callback given the email or album id.
            localSessionDS.insertSessionId(
                phoneId = sessionEntity.idPhone,
                countryCode = countryCodeFromSession(email)
            )

            // Notified only after both local writes succeed, so a failure in either write means no
            // notification.
            onSessionSaved(email)
        }
    }

}
