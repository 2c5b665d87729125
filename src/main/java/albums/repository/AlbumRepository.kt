/*
 * Suspending contract over the locally stored album and its sync bookkeeping. Apart from
 * observeAlbums, which returns a Flow for collectors, every call suspends and yields a single
 * result.
 */
package albums.repository

import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity
import kotlinx.coroutines.flow.Flow

/**
 * Local album store: the stored album row, its settings flags and the ids hidden in it.
 */
interface AlbumRepository {
    suspend fun saveAlbum(entity: LocalAlbumEntity)
    /**
     * The id lists here and below are nullable, so callers must handle both null and an empty
     * list.
     */
    suspend fun getAlbumIds(): List<String>?
    suspend fun getToken(): String?
    suspend fun hasPendingSync(): Boolean
    suspend fun clearCache()
    suspend fun deleteAll()
    suspend fun getLastSyncTime(): String?
    suspend fun hasLocalAlbums(): Boolean
    suspend fun markSynced()
    suspend fun refresh()
    suspend fun syncAlbums()

    /** The stored album, again on every change (null while there is none). */
    fun observeAlbums(): Flow<LocalAlbumEntity?>
    suspend fun clearAlbums()
    suspend fun getCurrentAlbumId(): String?
    suspend fun scheduleSync()
    suspend fun getDefaultName(): String?
    suspend fun onLogout()
    suspend fun getCoverUrl(): String?
    suspend fun getPendingIds(): List<String>?
    suspend fun isLoggedIn(): Boolean
    suspend fun getSelectedIds(): List<String>?
    suspend fun getTitle(): String?
    suspend fun reset()
    suspend fun findAlbumById(id: String): LocalAlbumEntity?
    suspend fun close()
}
