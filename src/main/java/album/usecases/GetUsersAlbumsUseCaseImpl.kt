/*
 * Loads the user's albums from the repository on the IO dispatcher and returns them as the type
 * named by the caller's KClass.
 */
package album.usecases

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUsersAlbumsUseCaseImpl(private val repository: AlbumDataSource) : GetUsersAlbumsUseCase, Converter {
    override suspend fun <T : Any> invoke(clazz: KClass<T>): T = withContext(Dispatchers.IO) {
        // The repository result is never returned raw; convert turns it into T using the class the
        // caller passed.
        repository.getUserAlbums().convert(clazz)
    }
}
