package domain

/** The Facebook sign-in contract under the name the dependency wiring binds. */
typealias FacebookRepository = auth.LoginService
