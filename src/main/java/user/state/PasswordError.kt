/*
 * Password error responses; a failed password update is the only case.
 */
package user.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class PasswordError : ErrorResponse() {
    data object PasswordNotUpdated : PasswordError()
}
