package app.zalsato

import album.repository2.AlbumDataSource
import iq.w0_2
import kotlinx.coroutines.withContext

class DisableDownloadsUseCaseImpl(
        private val repository: AlbumDataSource
) : DisableDownloadsUseCase {

    override suspend fun invoke(): Unit = withContext(w0_2.b()){
        // Only triggers the repository's comment refresh, then returns Unit.
        repository.refreshComments()
    }
}
