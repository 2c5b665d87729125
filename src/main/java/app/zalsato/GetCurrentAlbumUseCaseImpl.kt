/*
 * Loads the current album response on the IO dispatcher, unwraps its album and converts it to the
 * class the caller asks for. When the response reports a name change, the downloader first gets
 * the old and new dated names, and that step finishes before conversion starts.
 */
package app.zalsato

import album.download.MediaDownloader
import album.repository2.AlbumDataSource
import com.lorlera.android.core.domain.album.domain.entities.AlbumData
import com.lorlera.android.core.domain.album.domain.entities.ChangeAlbumName
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

class GetCurrentAlbumUseCaseImpl(
        private val repository: AlbumDataSource,
        private val downloadAlbumManager: MediaDownloader
) : GetCurrentAlbumUseCase, Converter {
    override suspend fun <T : Any> invoke(kClass: KClass<T>): T =

        withContext(Dispatchers.IO) {
            val albumEntity = when (val album = repository.getCurrentAlbumResponse()) {
                is AlbumData -> album.album
                is ChangeAlbumName -> {
                    downloadAlbumManager.saveDownloadMedia(album.oldNameWithDate, album.newNameWithDate)
                    album.album
                }
                else -> throw NoWhenBranchMatchedException()
            }
            albumEntity.convert(kClass)
        }

}
