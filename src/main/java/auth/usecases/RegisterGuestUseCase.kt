/*
 * albumCode defaults to null, so a caller that omits it must pass params by name.
 */
package auth.usecases

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/** Signs a new guest up and keeps the session. */
interface RegisterGuestUseCase {
    suspend operator fun invoke(albumCode: String? = null, params: Map<String, String>): AuthEntity
}
