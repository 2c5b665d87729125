package app.zalsato

import album.repository2.AlbumDataSource
import iq.w0_2
import kotlinx.coroutines.withContext

class GetWeddingDateFromSessionUseCaseImpl(
        private val repository: AlbumDataSource
) : GetWeddingDateFromSessionUseCase {
    override suspend fun invoke(): String = withContext(w0_2.b()) {
        // Returns the repository's current album id as this string result.
        repository.getCurrentAlbumId()
    }
}
