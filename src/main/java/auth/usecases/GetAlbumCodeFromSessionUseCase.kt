/*
 * Returns a non-null String, so callers need no null check.
 */
package auth.usecases

/** The session's album code; throws AlbumMissingException when there is none. */
interface GetAlbumCodeFromSessionUseCase {
    suspend operator fun invoke(): String
}
