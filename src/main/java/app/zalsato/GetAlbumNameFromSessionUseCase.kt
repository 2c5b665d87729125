/*
 * Returns a non-null String, unlike the nullable wedding date lookup.
 */
package app.zalsato

/** The current album's name. */
interface GetAlbumNameFromSessionUseCase {
    suspend operator fun invoke(): String
}
