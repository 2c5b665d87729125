package domain

/** The auth repository contract under the name the dependency wiring binds. */
typealias AuthRepository = auth.AuthDataSource
