/*
 * Logs in with a Facebook token through the login service on the IO dispatcher, then converts the
 * service's response to the requested type.
 */
package auth.usecases

import auth.LoginService
import com.bravatec.android.lib.base.interfaces.Converter
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoginWithFacebookUseCaseImpl(private val repository: LoginService) :
  LoginWithFacebookUseCase, Converter {

  override suspend operator fun <T : Any> invoke(
    token: String?,
    userId: String,
    outputType: KClass<T>
  ): T = withContext(Dispatchers.IO) {
    // A null token is handed to the service as it is.
    repository.loginWithFacebook(token, userId).convert(outputType)
  }

}
