/*
 * Forwards a country code, phone and password to AuthDataSource.restorePasswordWithCountryCode on
 * the IO dispatcher and returns the AuthEntity it produces.
 */
package auth.usecases

import auth.AuthDataSource
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestorePasswordWithCountryCodeUseCaseImpl(
    private val repository: AuthDataSource
): RestorePasswordWithCountryCodeUseCase {
    override suspend operator fun invoke(
        countryCode: String,
        phone: String,
        password: String
    ): AuthEntity {
        return withContext(Dispatchers.IO) {
            // All three arguments are String, so swapping countryCode and phone would still
            // compile; the order must match the repository's parameters.
            repository.restorePasswordWithCountryCode(countryCode, phone, password)
        }
    }
}
