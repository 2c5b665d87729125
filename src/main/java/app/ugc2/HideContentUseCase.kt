/*
 * One suspend call with the media item's id, returning true or false.
 */
package app.ugc2

/** Hides a photo or video from the user's view of the album; answers whether the server accepted it. */
interface HideContentUseCase {
    suspend fun check(id: String): Boolean
}
