/*
 * Runs the data source's invalidate call on the IO dispatcher, suspending the caller until it
 * returns.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisableDownloadsUseCaseImpl(
        private val repository: AlbumDataSource
) : DisableDownloadsUseCase {

    override suspend fun invoke(): Unit = withContext(Dispatchers.IO){
        repository.invalidate()
    }
}
