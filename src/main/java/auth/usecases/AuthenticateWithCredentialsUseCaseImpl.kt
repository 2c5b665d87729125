/*
 * Authenticates through the data source with an optional token, a user ID and a type on the IO
 * dispatcher, then turns the raw response into the requested class.
 */
package auth.usecases

import auth.AuthDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthenticateWithCredentialsUseCaseImpl(private val repository: AuthDataSource) : AuthWithCredentialsUseCase,
    Converter {

    override suspend operator fun <T : Any> invoke(
        token: String?,
        userId: String,
        type: String,
        clazz: KClass<T>
    ): T =
        withContext(Dispatchers.IO) {
            val response = repository.authenticateWithCredentials(token, userId, type)
            // The convert extension comes from the Converter interface, and clazz alone fixes T,
            // so this one call can return whichever response model the caller asks for.
            response.convert(clazz)
        }
}
