/*
 * User operation failures, each a singleton ErrorResponse that callers can match directly,
 * covering updates, photo upload, settings, notifications and sessions.
 */
package user.state

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UserError : ErrorResponse() {
    data object UserNotUpdated : UserError()
    data object UserAlreadyExists : UserError()
    data object UserPhotoNotUploaded : UserError()
    data object ProfileSettingsNotReceived : UserError()
    data object NotificationNotUpdated : UserError()
    data object EditUserInfoNotReceived : UserError()
    data object SessionNotClosed : UserError()
}
