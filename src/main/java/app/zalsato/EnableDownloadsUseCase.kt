/*
 * Opposite of DisableDownloadsUseCase, with the same argumentless suspend shape.
 */
package app.zalsato

/** Album setting: enable downloads for the current album. */
interface EnableDownloadsUseCase {
    suspend operator fun invoke()
}
