/*
 * Hands the given token to the data source's removeToken on the IO dispatcher; callers reach it
 * through the PasswordRepository interface and its suspending invoke.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAuthAcUseCaseImpl(private val repository: AuthDataSource) : PasswordRepository {
    override suspend operator fun invoke(token: String) =
        withContext(Dispatchers.IO) {
            repository.removeToken(token)
        }
}
