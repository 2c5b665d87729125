/*
 * Adapts AlbumInteractionDao to PhotoRepository: saving goes to insert, and fetching looks up by
 * id and type, passing through the DAO's nullable result.
 */
package albums.repository

import app.album.local.LocalAlbumInteraction
import interactions.AlbumInteractionDao

class AlbumInteractionDataSourceImpl(
    val albumInteractionDao: AlbumInteractionDao,
) : PhotoRepository {

    override suspend fun saveItem(item: LocalAlbumInteraction) {
        albumInteractionDao.insert(item)
    }

    override suspend fun fetchItem(id: String, type: Int): LocalAlbumInteraction? {
        return albumInteractionDao.findInteraction(id, type)
    }
}
