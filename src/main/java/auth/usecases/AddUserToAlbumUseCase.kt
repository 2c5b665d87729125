/*
 * Takes just the album code and returns the resulting AuthEntity.
 */
package auth.usecases

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

/** Joins the session user to an album. */
interface AddUserToAlbumUseCase {
    suspend operator fun invoke(albumCode: String): AuthEntity
}
