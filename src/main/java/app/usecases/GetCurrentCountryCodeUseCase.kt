/*
 * Reads SessionStore.countryCode on every call; nothing is cached here.
 */
package app.usecases

import app.session.SessionStore

/** The session's country code, or null when none is chosen. */
class GetCurrentCountryCodeUseCase(private val sessionStore: SessionStore) {
    operator fun invoke(): String? = sessionStore.countryCode
}
