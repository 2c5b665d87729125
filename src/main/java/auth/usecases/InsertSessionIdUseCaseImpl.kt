/*
 * Stores a session id with a user id by passing both to the data source's updateCredentials on the
 * IO dispatcher.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InsertSessionIdUseCaseImpl(private val repository: AuthDataSource) :
  InsertSessionIdUseCase {
  override suspend operator fun invoke(sessionId: String, userId: String): Unit =
    withContext(Dispatchers.IO) {
      repository.updateCredentials(sessionId, userId)
    }
}
