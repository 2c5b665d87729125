/*
 * Creates an album for a user and a country code through the data source, returning the result as
 * the type the caller asks for.
 */
package auth.usecases

import auth.AuthDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateAlbumWithCountryCodeUseCaseImpl(private val repository: AuthDataSource) :
  CreateAlbumWithCountryCodeUseCase, Converter {

  override suspend operator fun <T : Any> invoke(
    userId: String,
    countryCode: String,
    params: Map<String, String>,
    outputType: KClass<T>
  ): T = withContext(Dispatchers.IO) {
    // The conversion to outputType also runs inside the IO context.
    repository.createAlbumWithCountryCode(userId, countryCode, params).convert(outputType)
  }
}
