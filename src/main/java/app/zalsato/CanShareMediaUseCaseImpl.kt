package app.zalsato

import album.repository2.AlbumDataSource
import async.Dispatchers2
import async.withContext

class CanShareMediaUseCaseImpl(private val repository: AlbumDataSource) : CanShareMediaUseCase {
    /**
     * The repository query runs on the background dispatcher, not the caller's thread.
     */
    override suspend fun canShareMedia(): Boolean = withContext(Dispatchers2.background()) {
        repository.isOffline()
    }
}
