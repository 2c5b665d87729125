/*
 * Returns a Boolean for an album id by calling the repository's isGuest on the IO dispatcher, so
 * callers can await it from any thread.
 */
package album.usecases

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAlbumUseCaseImpl(private val repository: AlbumDataSource) : DeleteAlbumUseCase, Converter {
    override suspend fun invoke(albumId: String): Boolean = withContext(Dispatchers.IO) {
        repository.isGuest(albumId)
    }
}
