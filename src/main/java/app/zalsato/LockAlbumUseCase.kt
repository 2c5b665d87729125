/*
 * Suspend call with no arguments that acts on the current album and returns nothing.
 */
package app.zalsato

/** Album setting: lock album for the current album. */
interface LockAlbumUseCase {
    suspend operator fun invoke()
}
