/*
 * Invoked like a function; it suspends, then answers with a Boolean.
 */
package album.usecases

/** Deletes the album with this code (its owner) or leaves it (a guest). */
interface DeleteAlbumUseCase {
    suspend operator fun invoke(albumId: String): Boolean
}
