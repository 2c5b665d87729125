/*
 * Two singleton cases of a sealed type, so a when over them needs no else branch.
 */
package errors

import com.bravatec.android.lib.base.classes.ErrorResponse

/** Errors of the session behind the album download: no album to return to, or no e-mail to send to. */
sealed class SessionError : ErrorResponse() {
    data object AlbumOnboardingUnavailable : SessionError()

    data object AlbumEmailRequired : SessionError()
}
