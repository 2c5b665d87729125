/*
 * Takes the guest's id, not an item id, and returns a Boolean.
 */
package app.ugc2

/** Hides everything a guest posts from the user's view of the album; answers whether the server accepted it. */
interface HideGuestUseCase {
    suspend fun check(id: String): Boolean
}
