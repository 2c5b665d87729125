/*
 * Hands a value, country code and phone to the repository's allow check on the IO dispatcher and
 * returns its Boolean unchanged.
 */
package album.usecases

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteAlbumWithCountryCodeUseCaseImpl(private val repository: AlbumDataSource) : DeleteAlbumWithCountryCodeUseCase, Converter {
    override suspend fun invoke(value: String, countryCode: String, phone: String): Boolean = withContext(Dispatchers.IO) {
        // The arguments go to allow in the same order they arrive, so swapping countryCode and
        // phone here would change what gets checked.
        repository.allow(value, countryCode, phone)
    }
}
