package session

/** The session store under the name the application class uses. */
typealias SessionStore = app.session.SessionStore
