package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import reflection.TypeClass
import async.Dispatchers2
import async.withContext

class GetCurrentAlbumFromSessionUseCaseImpl(
    private val repository: AlbumDataSource
) : GetCurrentAlbumFromSessionUseCase,
    Converter {
    /**
     * Reads the album off the caller's thread, then converts it to the requested type.
     */
    override suspend fun <T : Any> getCurrentAlbum(clazz: TypeClass<T>): T = withContext(Dispatchers2.background()) {
        convert(repository.getCurrentAlbum(), clazz)
    }
}
