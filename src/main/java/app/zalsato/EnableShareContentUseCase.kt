/*
 * Opposite of DisableShareContentUseCase, and called with no arguments.
 */
package app.zalsato

/** Album setting: enable share content for the current album. */
interface EnableShareContentUseCase {
    suspend operator fun invoke()
}
