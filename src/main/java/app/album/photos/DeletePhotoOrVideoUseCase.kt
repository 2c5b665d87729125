/*
 * Suspends and answers with a Boolean for the given media id.
 */
package app.album.photos

/** Deletes a photo or video of the album. */
interface DeletePhotoOrVideoUseCase {
    suspend operator fun invoke(mediaId: String): Boolean
}
