/*
 * Reports whether media can be shared by asking the album source whether it is offline, off the
 * main thread.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CanShareMediaUseCaseImpl(private val repository: AlbumDataSource) : CanShareMediaUseCase {
    override suspend operator fun invoke(): Boolean = withContext(Dispatchers.IO) {
        repository.isOffline()
    }
}
