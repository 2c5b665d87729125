/*
 * Sends the parameter map to the data source's changePassword on the IO dispatcher and returns
 * that call's Boolean result unchanged.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class VerifyEmailUseCaseImpl(private val repository: AuthDataSource) :
  VerifyEmailUseCase {

  override suspend operator fun invoke(params: Map<String, String>): Boolean =
    withContext(Dispatchers.IO) {
      repository.changePassword(params)
    }
}
