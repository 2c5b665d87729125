package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableDownloadsUseCaseImpl(
  private val repository: AlbumDataSource
) : EnableDownloadsUseCase {
  /**
   * Refreshes albums on IO and returns whatever refreshAlbums returns.
   */
  override suspend fun invoke() = withContext(Dispatchers.IO) {
    repository.refreshAlbums()
  }
}
