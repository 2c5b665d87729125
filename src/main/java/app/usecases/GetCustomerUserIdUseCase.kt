/*
 * Never null: the first call creates and stores the id.
 */
package app.usecases

import app.session.SessionStore

/** The id this install is known by to analytics (the session store's session id). */
class GetCustomerUserIdUseCase(private val sessionStore: SessionStore) {
    operator fun invoke(): String = sessionStore.sessionId
}
