package remote

/** The Facebook sign-in call under the name the dependency wiring binds. */
typealias AuthSessionDataSource = app.auth.remote.AuthSessionSource
