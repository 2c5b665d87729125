package remote

/** The remote auth contract under the name the dependency wiring binds. */
typealias RemoteAuthDataSource = app.auth.remote.AuthDataSource
