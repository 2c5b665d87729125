/*
 * Passes the given name to the data source's storeSession on the IO dispatcher and returns nothing
 * to the caller.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdateUserNameUseCaseImpl(private val repository: AuthDataSource) :
  UpdateUserNameUseCase {
  override suspend operator fun invoke(name: String): Unit =
    withContext(Dispatchers.IO) {
      repository.storeSession(name)
    }
}
