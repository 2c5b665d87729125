/*
 * Pairs with EnableShareContentUseCase; neither takes arguments or returns a value.
 */
package app.zalsato

/** Album setting: disable share content for the current album. */
interface DisableShareContentUseCase {
    suspend operator fun invoke()
}
