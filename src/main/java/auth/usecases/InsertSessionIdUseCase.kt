/*
 * The arguments go phone id first, then country code.
 */
package auth.usecases

/** Keeps a phone id for a country code. */
interface InsertSessionIdUseCase {
    suspend operator fun invoke(phoneId: String, countryCode: String)
}
