/*
 * Accepts a null URL as well as a string.
 */
package auth.usecases

/** Stores the session user's avatar URL. */
interface UpdateAvatarUrlUseCase {
    suspend operator fun invoke(url: String?)
}
