/*
 * A suspending read that returns a nullable id, so callers must handle its absence.
 */
package auth.usecases

/** The session user's id. */
interface GetUserIdFromSessionUseCase {
    suspend operator fun invoke(): String?
}
