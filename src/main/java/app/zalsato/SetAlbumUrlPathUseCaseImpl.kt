/*
 * Fetches the album for the given URL and converts it to the requested class through the Converter
 * interface. Both the fetch and the conversion run on the IO dispatcher.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

class SetAlbumUrlPathUseCaseImpl(
        private val repository: AlbumDataSource
) : SetAlbumUrlPathUseCase, Converter {
    override suspend fun <T : Any> invoke(albumUrl: String, kClass: KClass<T>): T = withContext(Dispatchers.IO){
        repository.getAlbum(albumUrl).convert(kClass)
    }
}
