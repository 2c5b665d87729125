/*
 * Suspending accessors for the session store kept on the device, organised around three things:
 * the album code, the phone id with its country code, and the whole LocalSessionEntity. getSession
 * reads that entity, and insertSession or updateSession write it. Only getUserId promises a
 * non-null String; every other getter may return null.
 */
package auth.session.local

import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity

/**
 * The session kept on the device (tables `session` and `session_id`, plus the cached album row
 * it points at). The names are those of LocalSessionDataSourceImpl; each says which stored field
 * it reads or writes there.
 */
interface LocalSessionDataSource {
    /** The access code, or null when none is stored or its lifetime is over. */
    suspend fun getAuthAc(): String?
    suspend fun getAcCode(): String?
    suspend fun getAlbumCode(): String?
    suspend fun deleteAlbumFromSession(albumCode: String)
    /**
     * Unlike deleteAlbumFromSession, this accepts a null album code.
     */
    suspend fun deleteAlbumCode(albumCode: String?)
    suspend fun clearAcCode(albumCode: String)
    suspend fun getUserId(): String
    suspend fun getPhoneId(): String?
    suspend fun getUserPhone(): String?
    suspend fun replaceSessionId(phoneId: String, countryCode: String)
    suspend fun updateSavedDate(time: Long)
    suspend fun clearIdPhone(phoneId: String)
    suspend fun getAcCodeById(id: String): String?
    suspend fun getSession(): LocalSessionEntity?
    suspend fun insertSessionId(phoneId: String, countryCode: String)
    suspend fun insertOrUpdateAlbumCode(albumCode: String)
    suspend fun updateSession(session: LocalSessionEntity)
    suspend fun deleteAllSessions()
    suspend fun clearAlbums()
    suspend fun insertSession(session: LocalSessionEntity)
}
