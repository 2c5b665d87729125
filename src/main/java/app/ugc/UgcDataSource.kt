package app.ugc

/**
 * The items the user hid in an album, kept on the device (tables hidden_content, hidden_comments
 * and hidden_guests); implemented by app.ugc.UgcRepositoryImpl.
 */
interface UgcDataSource {
    suspend fun hideContent(albumCode: String, id: String)
    suspend fun hideComment(albumCode: String, id: String)
    suspend fun hideGuest(albumCode: String, id: String)
    suspend fun unhideContent(albumCode: String, id: String)
    suspend fun unhideComment(albumCode: String, id: String)
    suspend fun unhideGuest(albumCode: String, id: String)
}
