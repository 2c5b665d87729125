/*
 * Register email states: a valid email, email details, or opening home.
 */
package app.album.model

sealed class RegisterEmailState {
    data object ValidRegisterEmail : RegisterEmailState()
    /**
     * All three fields default to null, so any subset may be passed.
     */
    class RegisterEmailDetails(
        val primary: String? = null,
        val secondary: String? = null,
        val tertiary: String? = null
    ) : RegisterEmailState()
    data object OpenHome : RegisterEmailState()
}
