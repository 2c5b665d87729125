package app.zalsato

import album.repository2.AlbumDataSource
import iq.w0_2
import kotlinx.coroutines.withContext

class DisableShareAlbumUseCaseImpl(
        private val repository: AlbumDataSource
) : DisableShareAlbumUseCase {
    override suspend fun invoke(): Unit = withContext(w0_2.b()){
        // Clears the repository cache; no value is passed back.
        repository.clearCache()
    }
}
