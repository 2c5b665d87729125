/*
 * Loads the current album from the data source on the IO dispatcher and converts it to the class
 * the caller passes, so one use case serves any target type.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetCurrentAlbumFromSessionUseCaseImpl(
    private val repository: AlbumDataSource
) : GetCurrentAlbumFromSessionUseCase,
    Converter {
    override suspend operator fun <T : Any> invoke(clazz: KClass<T>): T = withContext(Dispatchers.IO) {
        repository.getCurrentAlbum().convert(clazz)
    }
}
