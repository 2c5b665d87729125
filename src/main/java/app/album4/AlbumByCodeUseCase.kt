/*
 * Fetches an album by code from the data source on the IO dispatcher and turns it into the
 * caller's requested class through the Converter's convert.
 */
package app.album4

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class AlbumByCodeUseCase(
    private val repository: AlbumDataSource
) : GetAlbumByCodeUseCase, Converter {

    override suspend fun <T : Any> getAlbumByCode(
        code: String,
        clazz: KClass<T>
    ): T = withContext(Dispatchers.IO) {
        repository.fetchAlbum(code).convert(clazz)
    }
}
