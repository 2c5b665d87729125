/*
 * Takes the same argument order as InsertSessionIdUseCase: phone id, then country code.
 */
package auth.usecases

/** Makes a phone id the session's and keeps it for the country code. */
interface UpdatePhoneIdUseCase {
    suspend operator fun invoke(phoneId: String, countryCode: String)
}
