/*
 * Looks up an album response for a title on the IO dispatcher and passes the old and new dated
 * names to the media downloader when the response is a ChangeAlbumName.
 */
package app.zalsato

import album.download.MediaDownloader
import album.repository2.AlbumDataSource
import com.lorlera.android.core.domain.album.domain.entities.ChangeAlbumName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAlbumTitleUseCaseImpl(
  private val repository: AlbumDataSource,
  private val downloadAlbumManager: MediaDownloader
) : UpdateAlbumTitleUseCase {
  override suspend operator fun invoke(title: String) = withContext(Dispatchers.IO) {
    val album = repository.getAlbumResponse(title)
    // Any other response type is skipped, so the downloader is not called and the result is Unit.
    if (album is ChangeAlbumName) {
      downloadAlbumManager.saveDownloadMedia(
        album.oldNameWithDate,
        album.newNameWithDate
      )
    }
  }
}
