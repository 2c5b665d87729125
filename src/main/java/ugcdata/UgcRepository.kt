/*
 * Nine suspend calls cover every pairing of report, hide and unhide with content, comments and
 * guests; what the id names depends on the method called.
 */
package ugcdata

/**
 * Moderation of album content (media), comments and guests: report, hide and unhide by id. Each call
 * answers whether the server accepted it.
 */
interface UgcRepository {
    suspend fun hideContent(id: String): Boolean
    suspend fun hideComment(id: String): Boolean
    suspend fun reportContent(id: String): Boolean
    suspend fun hideGuest(id: String): Boolean
    suspend fun unhideGuest(id: String): Boolean
    suspend fun unhideContent(id: String): Boolean
    suspend fun reportGuest(id: String): Boolean
    suspend fun unhideComment(id: String): Boolean
    suspend fun reportComment(id: String): Boolean
}
