/*
 * Returns a new default PaginationState each time it is invoked.
 */
package album

import album.download2.PaginationState

object DefaultAlbumStateFactory : () -> PaginationState {
    override fun invoke() = PaginationState()
}
