/*
 * Runs the data source's revoke call on the IO dispatcher and returns its result to the suspended
 * caller.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EnableDownloadsUseCaseImpl(
  private val repository: AlbumDataSource
) : EnableDownloadsUseCase {
  /**
   * Enables downloads on IO.
   */
  override suspend fun invoke() = withContext(Dispatchers.IO) {
    repository.revoke()
  }
}
