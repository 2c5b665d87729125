/*
 * The cases are plain classes, so each one thrown is a new instance that is equal only to itself.
 */
package errors

import com.bravatec.android.lib.base.classes.ErrorResponse

/** Errors about the user's own place in the album. */
sealed class UserErrorResponse : ErrorResponse() {
    class UserLockedInAlbum : UserErrorResponse()

    class UserNotFound : UserErrorResponse()
}
