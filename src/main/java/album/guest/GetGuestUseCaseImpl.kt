/*
 * Fetches a guest from the album data source on the IO dispatcher, then turns it into an instance
 * of the class the caller asks for through the convert call from Converter.
 */
package album.guest

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

class GetGuestUseCaseImpl constructor(private val repository: AlbumDataSource) : GetGuestUseCase,
  Converter {

  override suspend fun <T : Any> fetchGuest(guestId: String, type: KClass<T>): T {
    return withContext(Dispatchers.IO) {
      val guest = repository.getGuest(guestId)
      guest.convert(type)
    }
  }
}
