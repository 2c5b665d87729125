/*
 * Immutable value holding a phone id, a country code and an active flag.
 */
package session2

data class SessionId(val phoneId: String, val countryCode: String, val active: Boolean)
