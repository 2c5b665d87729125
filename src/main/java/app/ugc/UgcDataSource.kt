/*
 * Each hide call has a matching unhide call for the same kind of item, both taking the album code
 * and the item id.
 */
package app.ugc

/** Local store of the ids the user has hidden in an album (media, comments, guests), keyed by album code. */
interface UgcDataSource {
    suspend fun hideContent(albumCode: String, id: String)
    suspend fun hideComment(albumCode: String, id: String)
    suspend fun hideGuest(albumCode: String, id: String)
    suspend fun unhideContent(albumCode: String, id: String)
    suspend fun unhideComment(albumCode: String, id: String)
    suspend fun unhideGuest(albumCode: String, id: String)
}
