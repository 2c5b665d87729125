/*
 * Returns the repository's user phone value, which may be null, read on the IO dispatcher, as the
 * album website.
 */
package app.album3

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetAlbumWebsiteFromSessionUseCaseImpl(
    private val repository: AlbumDataSource
) : AlbumWebsiteUseCase {
    override suspend fun getAlbumWebsite(): String? {
        return withContext(Dispatchers.IO) {
            repository.getUserPhone()
        }
    }
}
