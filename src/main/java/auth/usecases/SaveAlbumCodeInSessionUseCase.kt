/*
 * Takes the album code; invoke suspends and returns nothing.
 */
package auth.usecases

/** Makes an album the session's album. */
interface SaveAlbumCodeInSessionUseCase {
    suspend operator fun invoke(albumCode: String)
}
