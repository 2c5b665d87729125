/*
 * Returns the result of the data source's getAlbumCurrenly unchanged, with the call moved to the
 * IO dispatcher so callers can suspend from the main thread.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentAlbumNameWithDateFromSessionUseCaseImpl(private val repository: AlbumDataSource) :
    GetAlbumNameWithDateFromSessionUseCase {
    override suspend operator fun invoke(): String = withContext(Dispatchers.IO) {
        repository.getAlbumCurrenly()
    }
}
