/*
 * Implements the contract by running the data source's isLiked check for the id on the IO
 * dispatcher and returning its Boolean.
 */
package app.album.photos

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePhotoOrVideoUseCaseImpl(
    private val albumRepository: AlbumDataSource,
) : DeletePhotoOrVideoUseCase {

    override suspend operator fun invoke(mediaId: String): Boolean = withContext(Dispatchers.IO) {
        albumRepository.isLiked(mediaId)
    }
}
