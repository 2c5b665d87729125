/*
 * Maps a session interface onto two DAOs: one holds the session fields and phone-id records, the
 * other holds stored albums. Most reads and writes go straight to a single DAO call. The album
 * methods read first, so the album rows and the session's album code change together. The access
 * token is returned only while authTokenManager judges it valid, and insertSession stamps the save
 * time that this check later uses.
 */
package auth.session.local

import authtoken.AuthTokenManager
import app.album5.AlbumDao
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionIdEntity
import java.util.Calendar
import local.session.LocalSessionDao

class LocalSessionDataSourceImpl(
    private val sessionDao: LocalSessionDao,
    private val albumDao: AlbumDao,
    private val authTokenManager: AuthTokenManager
) : LocalSessionDataSource {

    /**
     * Reads the saved date and expire time, then returns the stored token only if isAuthValid
     * accepts them. Otherwise it returns null, so an expired token looks the same to callers as a
     * missing one.
     */
    override suspend fun getAuthAc(): String? {
        val savedTime = sessionDao.getAcSavedDate()
        val ttl = sessionDao.getAcExpireTime()
        return if (authTokenManager.isAuthValid(savedTime, ttl)) {
            sessionDao.getAc()
        } else {
            null
        }
    }

    override suspend fun getAcCode(): String? = sessionDao.getAlbumCode()

    override suspend fun getAlbumCode(): String? = sessionDao.getUrlSmall()

    /**
     * Deletes the album row only if it exists. It then clears the session's album code only when
     * it equals the given code, so deleting some other album leaves the current one set.
     */
    override suspend fun deleteAlbumFromSession(albumCode: String) {
        if (albumDao.getByAlbumCode(albumCode) != null) {
            albumDao.deleteByAlbumCode(albumCode)
        }
        if (sessionDao.getAlbumCode() == albumCode) {
            sessionDao.clearAlbumCode()
        }
    }

    override suspend fun deleteAlbumCode(albumCode: String?) {
        sessionDao.setUrlSmall(albumCode)
    }

    override suspend fun clearAcCode(albumCode: String) {
        sessionDao.setAc(albumCode)
    }

    override suspend fun getUserId(): String {
        // A missing id gives an empty string instead of null.
        return sessionDao.getId() ?: ""
    }

    override suspend fun getPhoneId(): String? = sessionDao.getIdPhone()

    override suspend fun getUserPhone(): String? = sessionDao.getName()

    /**
     * Sets the session's phone id and also stores a new session id record for that phone and
     * country code.
     */
    override suspend fun replaceSessionId(phoneId: String, countryCode: String) {
        sessionDao.setIdPhone(phoneId)
        sessionDao.insertSessionId(
            LocalSessionIdEntity(phoneId = phoneId, countryCode = countryCode)
        )
    }

    suspend fun deleteSessionId(id: String) {
        sessionDao.deleteSessionByIdPhone(id)
    }

    override suspend fun updateSavedDate(time: Long) {
        sessionDao.setAcExpireTime(time)
    }

    override suspend fun clearIdPhone(phoneId: String) {
        sessionDao.setName(phoneId)
    }

    override suspend fun getAcCodeById(id: String): String? = sessionDao.getPhoneId(id)

    override suspend fun getSession(): LocalSessionEntity? = sessionDao.getSession()

    override suspend fun insertSessionId(phoneId: String, countryCode: String) {
        sessionDao.insertSessionId(LocalSessionIdEntity(phoneId = phoneId, countryCode = countryCode))
    }

    /**
     * When no album is stored, only the session's album code is written. Otherwise, if the
     * session's current code (read through getAcCode) differs from the new one, the first stored
     * album row is deleted before the new code is saved. Example: stored album "A", session code
     * "A", new code "B" deletes album "A".
     */
    override suspend fun insertOrUpdateAlbumCode(albumCode: String) {
        val storedAlbumCode = albumDao.getFirstAlbumCode()
        if (storedAlbumCode == null) {
            sessionDao.setAlbumCode(albumCode)
        } else {
            if (getAcCode() != albumCode) {
                albumDao.deleteByAlbumCode(storedAlbumCode)
            }
            sessionDao.setAlbumCode(albumCode)
        }
    }

    override suspend fun updateSession(session: LocalSessionEntity) {
        sessionDao.deleteSession(session)
    }

    override suspend fun deleteAllSessions() {
        sessionDao.clearSessionIds()
    }

    override suspend fun clearAlbums() {
        albumDao.deleteAll()
    }

    override suspend fun insertSession(session: LocalSessionEntity) {
        // Sets acSavedDate to the current time in milliseconds, so getAuthAc measures validity
        // from this insert.
        session.apply { acSavedDate = Calendar.getInstance().timeInMillis }

        val idPhone = session.idPhone
        // Nothing is deleted when no phone id is stored yet, or when the stored one matches the
        // incoming session's.
        val loggedInUserPhone = sessionDao.getIdPhone()
        // A different phone id was stored before: drop its session id
        if (loggedInUserPhone != null) {
            if (idPhone != loggedInUserPhone) deleteSessionId(loggedInUserPhone)
        }

        sessionDao.insertSession(session)
    }
}
