/*
 * All three strings are required, in the order password, access code, country code; an AuthEntity
 * is returned.
 */
package auth.usecases

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/** Sets a new password with the access code of a reset link. */
interface RestorePasswordWithCountryCodeUseCase {
    suspend operator fun invoke(password: String, accessCode: String, countryCode: String): AuthEntity
}
