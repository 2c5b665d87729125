/*
 * Both the phone id and the album code are required; the guest comes back as an AuthEntity.
 */
package auth.usecases

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/** The guest of a phone id in an album. */
interface GetGuestInfoUseCase {
    suspend operator fun invoke(phoneId: String, albumCode: String): AuthEntity
}
