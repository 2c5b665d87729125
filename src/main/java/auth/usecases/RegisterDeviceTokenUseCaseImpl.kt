/*
 * Hands the params map to AuthDataSource.registerDeviceToken on the IO dispatcher and returns the
 * repository's Boolean result unchanged.
 */
package auth.usecases

import auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegisterDeviceTokenUseCaseImpl(
    private val repository: AuthDataSource
): RegisterDeviceTokenUseCase {
    override suspend operator fun invoke(params: Map<String, String>): Boolean {
        return withContext(Dispatchers.IO) {
            repository.registerDeviceToken(params)
        }
    }
}
