/*
 * A suspending read with a nullable result, so callers need a fallback name.
 */
package auth.usecases

/** The session user's name. */
interface GetUserNameFromSessionUseCase {
    suspend operator fun invoke(): String?
}
