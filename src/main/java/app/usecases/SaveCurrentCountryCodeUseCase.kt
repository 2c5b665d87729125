/*
 * Stores the code exactly as given, with no case change or validation.
 */
package app.usecases

import app.session.SessionStore

/** Makes a country code the session's country. */
class SaveCurrentCountryCodeUseCase(private val sessionStore: SessionStore) {
    operator fun invoke(code: String) {
        sessionStore.countryCode = code
    }
}
