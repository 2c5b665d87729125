/*
 * Counterpart of hiding a guest; it takes the same guest id.
 */
package app.ugc2

/** Shows a hidden guest's posts again; answers whether the server accepted it. */
interface UnhideGuestUseCase {
    suspend fun check(id: String): Boolean
}
