/*
 * Creates an album from request parameters through the data source, running the call on the IO
 * dispatcher.
 */
package auth.usecases

import auth.AuthDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateAlbumUseCaseImpl(private val repository: AuthDataSource) :
  CreateAlbumUseCase, Converter {

  override suspend operator fun <T : Any> invoke(
    params: Map<String, String>,
    outputType: KClass<T>
  ): T = withContext(Dispatchers.IO) {
    // convert comes from the Converter mixin and turns the result into the caller's outputType.
    repository.createAlbum(params).convert(outputType)
  }
}
