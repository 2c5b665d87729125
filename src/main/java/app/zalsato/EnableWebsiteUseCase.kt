/*
 * Opposite of DisableWebsiteUseCase; a suspend call with no result.
 */
package app.zalsato

/** Album setting: enable website for the current album. */
interface EnableWebsiteUseCase {
    suspend operator fun invoke()
}
