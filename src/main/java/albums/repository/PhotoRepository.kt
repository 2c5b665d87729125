/*
 * Suspending store for single LocalAlbumInteraction items; fetchItem takes a string id and an Int,
 * and can yield null.
 */
package albums.repository

import app.album.local.LocalAlbumInteraction

/**
 * Repository for saving and loading local album interactions. A lookup needs both the album code and the
 * page; the code alone does not pick an item.
 */
interface PhotoRepository {
    suspend fun saveItem(item: LocalAlbumInteraction)
    suspend fun fetchItem(id: String, type: Int): LocalAlbumInteraction?
}
