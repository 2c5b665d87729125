/*
 * Only the new title is passed; invoke suspends and returns nothing.
 */
package app.zalsato

/** Renames the current album. */
interface UpdateAlbumTitleUseCase {
    suspend operator fun invoke(title: String)
}
