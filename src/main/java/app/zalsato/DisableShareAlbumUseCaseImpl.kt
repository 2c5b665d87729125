/*
 * Calls the data source's refresh on the IO dispatcher and suspends the caller until that call
 * returns.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisableShareAlbumUseCaseImpl(
        private val repository: AlbumDataSource
) : DisableShareAlbumUseCase {
    override suspend fun invoke(): Unit = withContext(Dispatchers.IO){
        repository.refresh()
    }
}
