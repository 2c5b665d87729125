/*
 * Takes the album code to drop; invoke suspends and returns nothing.
 */
package auth.usecases

/** Drops an album from the session (and its cached row). */
interface DeleteAlbumFromSessionUseCase {
    suspend operator fun invoke(albumCode: String)
}
