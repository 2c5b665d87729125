package album.guest

import album.repository2.AlbumDataSource
import iq.w0_2
import kotlinx.coroutines.withContext

class IsAlbumOwnerUseCaseImpl constructor(
  private val repository: AlbumDataSource
) : IsAlbumOwnerUseCase {

  override suspend fun isAlbumOwner(): Boolean = withContext(w0_2.b()) {
    repository.hasPendingUploads()
  }
}
