/*
 * Implements AlbumRepository on top of AlbumDao and HiddenItemDao, with most calls mapping to a
 * single DAO read or column update. Several reads depend on the first stored album code. The three
 * hidden-id lists are fetched only when that code exists, and are null otherwise. Pairs of methods
 * write opposite ZalsaToStatus or AlbumStatus values into the same column, and matching getters
 * convert those stored values back to Booleans. Title formatting and session bookkeeping are
 * passed in as functions.
 */
package albums.repository

import app.album5.AlbumDao
import app.hiddenitems.HiddenItemDao
import com.lorlera.android.core.domain.album.domain.entities.ZalsaToStatus
import com.lorlera.android.core.domain.album.domain.entities.AlbumStatus
import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity
import com.bravatec.android.lib.base.extensions.toBoolean
import kotlinx.coroutines.flow.Flow

class LocalAlbumDataSourceImpl(
    val albumDao: AlbumDao,
    val ugcDao: HiddenItemDao,
    val getAlbumTitle: (String?, String?, String?) -> String,
    val insertOrUpdateAlbumCodeInSession: suspend (String) -> Unit,
) : AlbumRepository {

    override suspend fun saveAlbum(entity: LocalAlbumEntity) {
        // Compares the stored first album code with the incoming one. For example, if "A" is
        // stored and "B" is being saved, rows for "A" are deleted through saveAlbumCode before "B"
        // is inserted. Saving "A" again, or saving when nothing is stored, skips the delete.
        val code = getToken()
        if (code != null && code != entity.albumCode) {
            saveAlbumCode(code)
        }
        // The session is updated with the new code before the row is inserted.
        insertOrUpdateAlbumCodeInSession(entity.albumCode)
        albumDao.insert(entity)
    }

    override suspend fun getAlbumIds(): List<String>? {
        val id = albumDao.getFirstAlbumCode()
        // Returns null rather than an empty list when no album code is stored.
        return if (id != null) ugcDao.getHiddenGuestIds(id) else null
    }
    override suspend fun getToken(): String? {
        return albumDao.getFirstAlbumCode()
    }

    override suspend fun hasPendingSync(): Boolean {
        // A null owner flag from the DAO counts as false.
        return albumDao.getIsOwner() ?: false
    }

    override suspend fun clearCache() {
        // Writes VALID to the same column that syncAlbums sets to INVALID.
        albumDao.updateValid(AlbumStatus.VALID.value)
    }

    override suspend fun deleteAll() {
        // Writes CHECKED to the share-album column, and scheduleSync writes UNCHECKED to it.
        albumDao.updateShareAlbum(ZalsaToStatus.CHECKED.value)
    }

    suspend fun saveAlbumCode(code: String) {
        albumDao.deleteByAlbumCode(code)
    }

    override suspend fun getLastSyncTime(): String? {
        return albumDao.getWeddingDateSuspend()
    }

    override suspend fun hasLocalAlbums(): Boolean {
        // Reads back the value that markSynced and refresh write, converted by the toBoolean
        // extension.
        return albumDao.getDownloadPhotos().toBoolean
    }

    override suspend fun markSynced() {
        albumDao.updateDownloadPhotos(ZalsaToStatus.CHECKED.value)
    }

    override suspend fun refresh() {
        albumDao.updateDownloadPhotos(ZalsaToStatus.UNCHECKED.value)
    }

    override suspend fun syncAlbums() {
        albumDao.updateValid(AlbumStatus.INVALID.value)
    }

    override fun observeAlbums(): Flow<LocalAlbumEntity?> {
        return albumDao.observeFirstAlbum()
    }

    override suspend fun clearAlbums() {
        // Writes CHECKED to the share-photos column, and onLogout writes UNCHECKED to it;
        // isLoggedIn reads that column.
        albumDao.updateSharePhotos(ZalsaToStatus.CHECKED.value)
    }

    override suspend fun getCurrentAlbumId(): String? {
        return albumDao.getWeddingDate()
    }

    override suspend fun scheduleSync() {
        albumDao.updateShareAlbum(ZalsaToStatus.UNCHECKED.value)
    }

    /**
     * Title, name and partner name are passed to getAlbumTitle in that order.
     */
    override suspend fun getDefaultName(): String? {
        val x = albumDao.getTitle()
        val y = albumDao.getName()
        val z = albumDao.getPartnerName()
        return getAlbumTitle(x,y,z)
    }

    override suspend fun onLogout() {
        albumDao.updateSharePhotos(ZalsaToStatus.UNCHECKED.value)
    }

    override suspend fun getCoverUrl(): String? {
        // Returns the same first album code as getToken.
        return albumDao.getFirstAlbumCode()
    }

    override suspend fun getPendingIds(): List<String>? {
        val s = albumDao.getFirstAlbumCode()
        return if (s != null) ugcDao.getHiddenMediaIds(s) else null
    }

    override suspend fun isLoggedIn(): Boolean {
        return albumDao.getSharePhotos().toBoolean
    }

    override suspend fun getSelectedIds(): List<String>? {
        val s = albumDao.getFirstAlbumCode()
        return if (s != null) ugcDao.getHiddenCommentIds(s) else null
    }

    override suspend fun getTitle(): String? {
        // Only an explicit true owner flag selects the owner URL; both false and null select the
        // guests URL.
        return if(albumDao.getIsOwner() == true) albumDao.getWebsiteOwnerUrl() else albumDao.getWebsiteGuestsUrl()
    }

    override suspend fun reset() {
        // Writes CHECKED to the website-enabled column, and close writes UNCHECKED to it.
        albumDao.updateWebsiteEnabled(ZalsaToStatus.CHECKED.value)
    }

    override suspend fun findAlbumById(id: String): LocalAlbumEntity? {
        return albumDao.getByAlbumCode(id)
    }

    override suspend fun close() {
        albumDao.updateWebsiteEnabled(ZalsaToStatus.UNCHECKED.value)
    }
}
