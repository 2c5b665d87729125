/*
 * Reads hidden guest ids for the album whose code the album DAO returns first.
 */
package app.guest.data

import app.album5.AlbumDao
import app.hiddenitems.HiddenItemDao

internal class LocalGuestDataSourceImpl(
    private val albumDao: AlbumDao,
    private val ugcDao: HiddenItemDao
) : GuestLocalDataSource {

    override suspend fun getAlbumHiddenGuestIds(): List<String>? {
        // Without an album code the result is null, not an empty list.
        val albumId = albumDao.getFirstAlbumCode() ?: return null
        return ugcDao.getHiddenGuestIds(albumId)
    }
}
