/*
 * albumCode may be null; the Boolean carries the outcome of the request.
 */
package auth.usecases

/** Asks the server to send a password recovery e-mail. */
interface RecoverPasswordUseCase {
    suspend operator fun invoke(email: String, albumCode: String?): Boolean
}
