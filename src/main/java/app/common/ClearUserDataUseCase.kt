/*
 * Sets the session store's countryCode to null on each invocation, so repeated calls leave it
 * null.
 */
package app.common

import app.session.SessionStore

/** Run when the session ends: forgets the country the signed-out user was in. */
class ClearUserDataUseCase(private val sessionStore: SessionStore) {
    operator fun invoke() {
        sessionStore.countryCode = null
    }
}
