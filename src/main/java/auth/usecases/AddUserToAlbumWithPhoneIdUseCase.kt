/*
 * Unlike AddUserToAlbumUseCase, the caller names the phone id explicitly.
 */
package auth.usecases

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/** Joins the user of a phone id to an album. */
interface AddUserToAlbumWithPhoneIdUseCase {
    suspend operator fun invoke(albumCode: String, phoneId: String): AuthEntity
}
