/*
 * Checks an email and password through AuthDataSource.verifyPassword on the IO dispatcher and
 * returns its Boolean; a null password is forwarded as is.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecoverPasswordUseCaseImpl(
    private val repository: AuthDataSource
): RecoverPasswordUseCase {
    override suspend fun invoke(email: String, password: String?): Boolean {
        return withContext(Dispatchers.IO) {
            repository.verifyPassword(email, password)
        }
    }
}
