/*
 * Authentication outcome carrying a success flag and an optional auth entity.
 */
package user.state

import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity

sealed class AuthResult {
    class Authenticated(val authenticated: Boolean, val entity: AuthEntity?) : AuthResult()
}
