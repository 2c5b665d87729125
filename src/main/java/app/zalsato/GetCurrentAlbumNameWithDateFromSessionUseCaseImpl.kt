package app.zalsato

import album.repository2.AlbumDataSource
import async.Dispatchers2
import async.withContext

class GetCurrentAlbumNameWithDateFromSessionUseCaseImpl(private val repository: AlbumDataSource) :
    GetAlbumNameWithDateFromSessionUseCase {
    /**
     * The repository read runs on the background dispatcher, not the caller's thread.
     */
    override suspend fun getCurrentAlbumNameWithDate(): String = withContext(Dispatchers2.background()) {
        repository.getAlbumOwnerId()
    }
}
