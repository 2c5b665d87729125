/*
 * Pairs with EnableWebsiteUseCase; both suspend and return nothing.
 */
package app.zalsato

/** Album setting: disable website for the current album. */
interface DisableWebsiteUseCase {
    suspend operator fun invoke()
}
