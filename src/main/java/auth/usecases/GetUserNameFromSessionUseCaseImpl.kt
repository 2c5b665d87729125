/*
 * Returns the value from the data source's getAccessToken, read on the IO dispatcher, through a
 * suspending invoke so the instance is called like a function.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetUserNameFromSessionUseCaseImpl(private val repository: AuthDataSource) : GetUserNameFromSessionUseCase {
    override suspend operator fun invoke() =
        withContext(Dispatchers.IO) {
            repository.getAccessToken()
        }
}
