/*
 * Writes null to the stored country, so GetCurrentCountryCodeUseCase then returns null.
 */
package app.usecases

import app.session.SessionStore

/** Forgets the session's country, so the next lookup falls back to the default country. */
class DeleteCurrentCountryCodeUC(private val sessionStore: SessionStore) {
    suspend operator fun invoke() {
        sessionStore.countryCode = null
    }
}
