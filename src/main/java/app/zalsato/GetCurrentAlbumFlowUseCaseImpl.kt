/*
 * Streams albums from the data source, converting each emission to the caller's requested type as
 * a nullable value.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlin.reflect.KClass

class GetCurrentAlbumFlowUseCaseImpl(private val repository: AlbumDataSource) : GetCurrentAlbumFlowUseCase, Converter {

    override operator fun <T : Any> invoke(type: KClass<T>): Flow<T?> {
        // flowOn sits after map, so both getAlbums and each conversion run on IO while the
        // collector keeps its own context.
        return repository.getAlbums().map { it.convert(type) }.flowOn(Dispatchers.IO)
    }
}
