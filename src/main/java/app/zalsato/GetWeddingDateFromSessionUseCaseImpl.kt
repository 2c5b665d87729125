/*
 * Returns the data source's current album id, read on the IO dispatcher; a null id passes through
 * to the caller unchanged.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetWeddingDateFromSessionUseCaseImpl(
        private val repository: AlbumDataSource
) : GetWeddingDateFromSessionUseCase {
    override suspend fun invoke(): String? = withContext(Dispatchers.IO) {
        repository.getCurrentAlbumId()
    }
}
