/*
 * Hands the email to the data source's saveEmail on the IO dispatcher, passing null unchanged
 * since the parameter is nullable, and returns that call's result.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateAvatarUrlUseCaseImpl(private val repository: AuthDataSource) : UpdateAvatarUrlUseCase {
    override suspend operator fun invoke(email: String?) =
        withContext(Dispatchers.IO) {
            repository.saveEmail(email)
        }
}
