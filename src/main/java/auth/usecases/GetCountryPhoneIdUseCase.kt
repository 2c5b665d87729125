/*
 * Returns a non-null String, so callers catch the exception instead of checking for null.
 */
package auth.usecases

/** The phone id kept for a country code; throws AlbumMissingIdException when there is none. */
interface GetCountryPhoneIdUseCase {
    suspend operator fun invoke(countryCode: String): String
}
