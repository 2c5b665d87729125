/*
 * A single suspending check, callable only from a coroutine.
 */
package album.guest

/** Whether the user owns the stored album. */
interface IsAlbumOwnerUseCase {
    suspend fun isAlbumOwner(): Boolean
}
