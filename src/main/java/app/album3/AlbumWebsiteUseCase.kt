/*
 * Suspends and may answer null; callers must handle that case.
 */
package app.album3

/** The stored album's website address: the owner's or the guests' one. */
interface AlbumWebsiteUseCase {
    suspend fun getAlbumWebsite(): String?
}
