/*
 * Runs the data source's clearLocalData on the IO dispatcher and returns its result once the call
 * completes.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableShareAlbumUseCaseImpl(
  private val repository: AlbumDataSource
) : EnableShareAlbumUseCase {
  override suspend fun invoke() = withContext(Dispatchers.IO) {
    repository.clearLocalData()
  }
}
