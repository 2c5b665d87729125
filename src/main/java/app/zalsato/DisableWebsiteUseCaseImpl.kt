/*
 * Runs the data source's clearAlbums call on the IO dispatcher, suspending the caller until it
 * finishes and returning that call's result.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisableWebsiteUseCaseImpl(
  private val repository: AlbumDataSource
) : DisableWebsiteUseCase, Converter {
  /**
   * Disables the album website, on the IO dispatcher.
   */
  override suspend fun invoke() = withContext(Dispatchers.IO) {
    repository.clearAlbums()
  }
}
