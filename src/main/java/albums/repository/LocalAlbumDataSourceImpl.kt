package albums.repository

import app.album5.AlbumDao
import app.hiddenitems.HiddenItemDao
import com.lorlera.android.core.domain.album.domain.entities.ZalsaToStatus
import com.lorlera.android.core.domain.album.domain.entities.AlbumStatus
import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity
import com.bravatec.android.lib.base.extensions.getToBoolean

/**
 * Reads and writes album state through albumDao; hidden item ids come from ugcDao, scoped to the
 * token albumDao returns.
 */
class LocalAlbumDataSourceImpl(
    val albumDao: AlbumDao,
    val ugcDao: HiddenItemDao,
    val getAlbumTitle: (String, String, String) -> String,
    val insertOrUpdateAlbumCodeInSession: suspend (String) -> Unit,
) : AlbumRepository {

    override suspend fun saveAlbum(entity: LocalAlbumEntity) {
        // The stored token is read before the insert, so the comparison sees the previous value; a
        // null token skips saveAlbumCode.
        val code = getToken()
        if (code != null && code != entity.albumCode) {
            saveAlbumCode(code)
        }
        // The session gets the new code before the entity row is written.
        insertOrUpdateAlbumCodeInSession(entity.albumCode)
        albumDao.insert(entity)
    }

    override suspend fun getAlbumIds(): List<String>? {
        val id = albumDao.getToken()
        // Without a token there is nothing to scope the query by, so null is returned rather than
        // an empty list.
        return if (id != null) ugcDao.getHiddenGuestIds(id) else null
    }
    override suspend fun getToken(): String? {
        return albumDao.getToken()
    }

    override suspend fun hasPendingSync(): Boolean {
        // A null owner flag counts as false.
        return albumDao.isAlbumOwner() ?: false
    }

    override suspend fun clearCache() {
        albumDao.updateAlbumStatus(AlbumStatus.VALID.value)
    }

    override suspend fun deleteAll() {
        albumDao.updateSettingsStatus(ZalsaToStatus.CHECKED.value)
    }

    suspend fun saveAlbumCode(code: String) {
        albumDao.saveAlbumCode(code)
    }

    override suspend fun getLastSyncTime(): String? {
        return albumDao.getLastSyncTime()
    }

    override suspend fun hasLocalAlbums(): Boolean {
        // A missing flag reads as false.
        return albumDao.getLocalAlbumsFlag()?.getToBoolean() ?: false
    }

    override suspend fun markSynced() {
        albumDao.updateSyncFlag(ZalsaToStatus.CHECKED.value)
    }

    override suspend fun refresh() {
        albumDao.updateSyncFlag(ZalsaToStatus.UNCHECKED.value)
    }

    override suspend fun syncAlbums() {
        albumDao.updateAlbumStatus(AlbumStatus.INVALID.value)
    }

    override fun observeAlbums(): lq.b_2<LocalAlbumEntity> {
        return albumDao.observeAll()
    }

    override suspend fun clearAlbums() {
        albumDao.updateAlbumFlag(ZalsaToStatus.CHECKED.value)
    }

    override suspend fun getCurrentAlbumId(): String? {
        return albumDao.getCurrentId()
    }

    override suspend fun scheduleSync() {
        albumDao.updateSettingsStatus(ZalsaToStatus.UNCHECKED.value)
    }

    /**
     * Title, subtitle and date text are passed to getAlbumTitle in that order.
     */
    override suspend fun getDefaultName(): String? {
        val x = albumDao.getTitle()
        val y = albumDao.getSubtitle()
        val z = albumDao.getDateText()
        return getAlbumTitle(x,y,z)
    }

    override suspend fun onLogout() {
        albumDao.updateAlbumFlag(ZalsaToStatus.UNCHECKED.value)
    }

    override suspend fun getCoverUrl(): String? {
        return albumDao.getToken()
    }

    override suspend fun getPendingIds(): List<String>? {
        val s = albumDao.getToken()
        return if (s != null) ugcDao.getHiddenMediaIds(s) else null
    }

    override suspend fun isLoggedIn(): Boolean {
        // A missing login state reads as false.
        return albumDao.getLoginState()?.getToBoolean() ?: false
    }

    override suspend fun getSelectedIds(): List<String>? {
        val s = albumDao.getToken()
        return if (s != null) ugcDao.getHiddenCommentIds(s) else null
    }

    override suspend fun getTitle(): String? {
        // A null owner flag picks the shared website.
        return if(albumDao.isAlbumOwner() == true) albumDao.getOwnedWebsite() else albumDao.getSharedWebsite()
    }

    override suspend fun reset() {
        albumDao.updateCheckedFlag(ZalsaToStatus.CHECKED.value)
    }

    override suspend fun findAlbumById(id: String): LocalAlbumEntity? {
        return albumDao.findAlbumById(id)
    }

    override suspend fun close() {
        albumDao.updateCheckedFlag(ZalsaToStatus.UNCHECKED.value)
    }
}
