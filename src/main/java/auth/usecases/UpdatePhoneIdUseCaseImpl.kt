/*
 * Saves a phone id for a user through the data source's saveCredentials, with the call moved onto
 * the IO dispatcher.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdatePhoneIdUseCaseImpl(private val repository: AuthDataSource) :
  UpdatePhoneIdUseCase {
  override suspend operator fun invoke(phoneId: String, userId: String): Unit =
    withContext(Dispatchers.IO) {
      repository.saveCredentials(phoneId, userId)
    }
}
