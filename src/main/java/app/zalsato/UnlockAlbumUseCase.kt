/*
 * Has no parameters and no result; invoke suspends until the change is done.
 */
package app.zalsato

/** Album setting: unlock album for the current album. */
interface UnlockAlbumUseCase {
    suspend operator fun invoke()
}
