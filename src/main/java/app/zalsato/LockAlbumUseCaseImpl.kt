package app.zalsato

import album.repository2.AlbumDataSource
import iq.w0_2
import kotlinx.coroutines.withContext

class LockAlbumUseCaseImpl(
        private val repository: AlbumDataSource
) : LockAlbumUseCase {
    override suspend fun invoke(): Unit = withContext(w0_2.b()){
        // Refreshes likes through the repository and returns only Unit.
        repository.refreshLikes()
    }
}
