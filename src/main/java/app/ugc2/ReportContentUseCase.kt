/*
 * Takes the photo or video id and suspends for a Boolean result.
 */
package app.ugc2

/** Reports a photo or video to the moderators; answers whether the server accepted it. */
interface ReportContentUseCase {
    suspend fun check(id: String): Boolean
}
