package albums.repository

import app.album.local.LocalAlbumInteraction

/** The cached pages of album interactions, implemented by AlbumInteractionDataSourceImpl. */
interface PhotoRepository {
    suspend fun saveItem(item: LocalAlbumInteraction)

    /** The cached page of an album's interactions, or null. */
    suspend fun fetchItem(id: String, type: Int): LocalAlbumInteraction?
}
