/*
 * Returns the data source's hasPendingUploads result as the owner answer, with the call moved onto
 * the IO dispatcher.
 */
package album.guest

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IsAlbumOwnerUseCaseImpl constructor(
  private val repository: AlbumDataSource
) : IsAlbumOwnerUseCase {

  override suspend fun isAlbumOwner(): Boolean = withContext(Dispatchers.IO) {
    repository.hasPendingUploads()
  }
}
