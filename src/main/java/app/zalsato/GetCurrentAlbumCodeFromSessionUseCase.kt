/*
 * Null means the session holds no album code.
 */
package app.zalsato

/** The album code kept in the session, or null. */
interface GetCurrentAlbumCodeFromSessionUseCase {
    suspend operator fun invoke(): String?
}
