/*
 * Opposite of DisableShareAlbumUseCase; invoke takes nothing and returns nothing.
 */
package app.zalsato

/** Album setting: enable share album for the current album. */
interface EnableShareAlbumUseCase {
    suspend operator fun invoke()
}
