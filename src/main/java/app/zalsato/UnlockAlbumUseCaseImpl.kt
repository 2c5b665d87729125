/*
 * Runs the data source's syncAlbums on the IO dispatcher and returns its result to the suspended
 * caller.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlockAlbumUseCaseImpl(
  private val repository: AlbumDataSource
) : UnlockAlbumUseCase {

  override suspend fun invoke() = withContext(Dispatchers.IO) {
    repository.syncAlbums()
  }

}
