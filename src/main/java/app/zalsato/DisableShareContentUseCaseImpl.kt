/*
 * Calls the data source's destroy on the IO dispatcher and returns Unit once that call completes.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DisableShareContentUseCaseImpl(
        private val repository: AlbumDataSource
): DisableShareContentUseCase {
    override suspend fun invoke(): Unit = withContext(Dispatchers.IO){
        repository.destroy()
    }
}
