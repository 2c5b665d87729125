/*
 * Data-access contract for the album table. Flags are written as Int values, yet getSharePhotos
 * and getDownloadPhotos return nullable Strings.
 */
package app.album5

import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity
import kotlinx.coroutines.flow.Flow

/**
 * Access to the single-row `album` table (the album of the current session). The UPDATE calls
 * have no WHERE clause: they rewrite the column of the stored album.
 */
interface AlbumDao {
    /**
     * The methods without suspend run on the calling thread and return only after the query has
     * finished.
     */
    fun insert(entity: LocalAlbumEntity)
    fun deleteByAlbumCode(albumCode: String?)
    fun updateValid(valid: Int)
    fun updateDownloadPhotos(downloadPhotos: Int)
    fun updateSharePhotos(sharePhotos: Int)
    fun updateShareAlbum(shareAlbum: Int)
    fun updateWebsiteEnabled(isEnabled: Int)
    fun deleteAll()
    /**
     * Takes a nullable code and may answer null, so both sides of the call need null handling.
     */
    fun getByAlbumCode(code: String?): LocalAlbumEntity?

    /** Emits the stored album, or null when there is none, again on every change of the table. */
    fun observeFirstAlbum(): Flow<LocalAlbumEntity?>
    suspend fun getWeddingDateSuspend(): String?
    fun getWeddingDate(): String?
    fun getSharePhotos(): String?
    fun getDownloadPhotos(): String?
    suspend fun getIsOwner(): Boolean?
    suspend fun getFirstAlbumCode(): String?
    suspend fun getName(): String?
    suspend fun getTitle(): String?
    suspend fun getPartnerName(): String?
    suspend fun getWebsiteOwnerUrl(): String?
    suspend fun getWebsiteGuestsUrl(): String?
}
