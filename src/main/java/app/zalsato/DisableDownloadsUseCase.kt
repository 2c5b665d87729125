/*
 * Returns nothing, so callers learn of completion only when it resumes.
 */
package app.zalsato

/** Album setting: disable downloads for the current album. */
interface DisableDownloadsUseCase {
    suspend operator fun invoke()
}
