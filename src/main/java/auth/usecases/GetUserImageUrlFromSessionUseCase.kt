/*
 * The result is nullable, so callers need a fallback when no avatar URL is stored.
 */
package auth.usecases

/** The session user's avatar URL. */
interface GetUserImageUrlFromSessionUseCase {
    suspend operator fun invoke(): String?
}
