/*
 * Unlike GetCountryPhoneIdUseCase, a missing value comes back as null rather than as an exception.
 */
package auth.usecases

/** The session's phone id, or null without a session. */
interface GetPhoneIdFromSessionUseCase {
    suspend operator fun invoke(): String?
}
