/*
 * Reads the session value from the album data source on the IO dispatcher, suspending the caller
 * until the value or null comes back.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentAlbumCodeFromSessionUseCaseImpl(private val repository: AlbumDataSource) : GetCurrentAlbumCodeFromSessionUseCase {

    override suspend operator fun invoke(): String? {
        return withContext(Dispatchers.IO) {
            repository.getSessionValue()
        }
    }
}
