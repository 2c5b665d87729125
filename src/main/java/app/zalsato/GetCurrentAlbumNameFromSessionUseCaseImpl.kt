package app.zalsato

import album.repository2.AlbumDataSource
import async.Dispatchers2
import async.withContext

class GetCurrentAlbumNameFromSessionUseCaseImpl(
    private val repository: AlbumDataSource
) : GetAlbumNameFromSessionUseCase {
    /**
     * The repository read runs on the background dispatcher, not the caller's thread.
     */
    override suspend fun getCurrentAlbumName(): String = withContext(Dispatchers2.background()) {
        repository.getPhoneNumber()
    }
}
