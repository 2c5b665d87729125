/*
 * Counterpart of hiding media; it takes the same photo or video id.
 */
package app.ugc2

/** Shows a hidden photo or video again; answers whether the server accepted it. */
interface UnhideContentUseCase {
    suspend fun check(id: String): Boolean
}
