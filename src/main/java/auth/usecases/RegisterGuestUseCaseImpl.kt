/*
 * Registers a guest through AuthDataSource.registerGuest on the IO dispatcher, forwarding the
 * optional email and the params map and returning the resulting AuthEntity; a repository exception
 * is rethrown by withContext to the caller.
 */
package auth.usecases

import auth.AuthDataSource
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterGuestUseCaseImpl(
    private val repository: AuthDataSource
): RegisterGuestUseCase {
    override suspend operator fun invoke(email: String?, params: Map<String, String>): AuthEntity {
        return withContext(Dispatchers.IO) {
            repository.registerGuest(email, params)
        }
    }
}
