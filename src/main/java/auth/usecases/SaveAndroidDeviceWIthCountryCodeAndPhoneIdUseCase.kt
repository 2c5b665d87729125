/*
 * The country code and phone id are passed explicitly rather than read from the session.
 */
package auth.usecases

/** Registers the device of a phone id in a country. */
interface SaveAndroidDeviceWIthCountryCodeAndPhoneIdUseCase {
    suspend operator fun invoke(countryCode: String, phoneId: String, fieldsInput: Map<String, String>): Boolean
}
