package app.zalsato

import album.repository2.AlbumDataSource
import iq.w0_2
import kotlinx.coroutines.withContext

class DisableShareContentUseCaseImpl(
        private val repository: AlbumDataSource
): DisableShareContentUseCase {
    override suspend fun invoke(): Unit = withContext(w0_2.b()){
        // Clears uploads through the repository; any exception reaches the caller.
        repository.clearUploads()
    }
}
