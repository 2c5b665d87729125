/*
 * Pairs with EnableShareAlbumUseCase; both are suspend calls with no arguments.
 */
package app.zalsato

/** Album setting: disable share album for the current album. */
interface DisableShareAlbumUseCase {
    suspend operator fun invoke()
}
