/*
 * Loads albums for a phone key from the repository on the IO dispatcher, passing a default value
 * along, and returns them converted to the caller's requested type.
 */
package album.usecases

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUsersAlbumsWithCountryCodeUseCaseImpl(private val repository: AlbumDataSource) : GetUsersAlbumsWithCountryCodeUseCase, Converter {
    override suspend fun <T : Any> invoke(key: String, defaultValue: String, clazz: KClass<T>): T = withContext(Dispatchers.IO) {
        // key and defaultValue go through to getUserAlbumsByPhone unchanged, and only its result
        // is converted to T.
        repository.getUserAlbumsByPhone(key, defaultValue).convert(clazz)
    }
}
