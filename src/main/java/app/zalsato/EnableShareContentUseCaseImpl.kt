/*
 * Runs the data source's resume on the IO dispatcher, so the caller suspends until it returns its
 * result.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableShareContentUseCaseImpl(
  private val repository: AlbumDataSource
) : EnableShareContentUseCase {

  override suspend fun invoke() = withContext(Dispatchers.IO) {
    repository.resume()
  }

}
