package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisableWebsiteUseCaseImpl(
  private val repository: AlbumDataSource
) : DisableWebsiteUseCase, Converter {
  /**
   * Clears the repository's local data on the IO dispatcher, and does nothing else.
   */
  override suspend fun invoke() = withContext(Dispatchers.IO) {
    repository.clearLocalData()
  }
}
