/*
 * Calls the data source's disableAlbumWebSite on the IO dispatcher and suspends until that call
 * returns.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LockAlbumUseCaseImpl(
        private val repository: AlbumDataSource
) : LockAlbumUseCase {
    override suspend fun invoke(): Unit = withContext(Dispatchers.IO){
        repository.disableAlbumWebSite()
    }
}
