/*
 * Mirrors the nine UgcApi calls one to one, with the same three arguments in the same order, but
 * returns a plain Boolean instead of a Retrofit response.
 */
package app.ugc.remote

/** Server side of moderation: each call acts on one item of the album as the user with this phone id. */
interface UgcDataSource {
    /**
     * contentId is the item's id for every kind, including comments and guests.
     */
    suspend fun hideContent(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun hideComment(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun reportContent(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun hideGuest(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun unhideGuest(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun unhideContent(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun reportGuest(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun unhideComment(albumCode: String, phoneId: String, contentId: String): Boolean
    suspend fun reportComment(albumCode: String, phoneId: String, contentId: String): Boolean
}
