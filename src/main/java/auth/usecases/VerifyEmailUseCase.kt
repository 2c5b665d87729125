/*
 * The guest's fields travel as a string map; the Boolean carries the outcome.
 */
package auth.usecases

/** Validates a guest's e-mail. */
interface VerifyEmailUseCase {
    suspend operator fun invoke(params: Map<String, String>): Boolean
}
