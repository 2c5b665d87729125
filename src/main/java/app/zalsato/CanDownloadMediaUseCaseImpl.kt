package app.zalsato

import album.repository2.AlbumDataSource
import async.Dispatchers2
import async.withContext

class CanDownloadMediaUseCaseImpl(private val repository: AlbumDataSource) : CanDownloadMediaUseCase {
    /**
     * The repository query runs on the background dispatcher, not the caller's thread.
     */
    override suspend fun canDownloadMedia(): Boolean = withContext(Dispatchers2.background()) {
        repository.isSynced()
    }
}
