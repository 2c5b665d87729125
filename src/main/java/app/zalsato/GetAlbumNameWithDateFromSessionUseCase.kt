/*
 * Returns a non-null String that joins the name and the date; the format is up to the
 * implementation.
 */
package app.zalsato

/** The current album's name with its wedding date. */
interface GetAlbumNameWithDateFromSessionUseCase {
    suspend operator fun invoke(): String
}
