/*
 * Persistence contract for the single stored session and for phone ids kept per country code.
 * Whole-row methods take a LocalSessionEntity, while each set and get pair touches one session
 * field, so a caller can change one value without rebuilding the row. The blocking writes belong
 * off the main thread; the suspend reads are called from coroutines.
 */
package local.session

import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionIdEntity

/**
 * Access to the `session` and `session_id` tables. The suspend methods are asynchronous reads;
 * the rest block the calling thread.
 */
interface LocalSessionDao {
    /** The stored session, or null when there is none. */
    fun getSession(): LocalSessionEntity?

    fun insertSession(session: LocalSessionEntity)

    fun deleteSession(session: LocalSessionEntity)

    fun deleteSessionByIdPhone(idPhone: String)

    fun insertSessionId(id: LocalSessionIdEntity)

    /**
     * Returns the phone id stored for a country code, or null when none is stored.
     */
    fun getPhoneId(countryCode: String): String?

    fun clearSessionIds()

    fun setAc(newAc: String)

    fun setIdPhone(newIdPhone: String)

    fun setName(newName: String)

    fun setAcExpireTime(newAcExpireTime: Long)

    fun setAlbumCode(newAlbumCode: String)

    /**
     * The only setter that accepts null.
     */
    fun setUrlSmall(newUrlSmall: String?)

    suspend fun getAlbumCode(): String?

    fun clearAlbumCode()

    suspend fun getUrlSmall(): String?

    suspend fun getAc(): String?

    suspend fun getAcSavedDate(): Long?

    suspend fun getAcExpireTime(): Long?

    suspend fun getId(): String?

    suspend fun getIdPhone(): String?

    suspend fun getName(): String?
}
