/*
 * Each case is a singleton object, so a when over this sealed type needs no else branch.
 */
package guestsstate

import com.bravatec.android.lib.base.classes.ErrorResponse

/** Errors of the guests screen, one per action. */
sealed class GuestErrorResponses : ErrorResponse() {
    object FetchFailed : GuestErrorResponses()

    object LockFailed : GuestErrorResponses()

    object UnlockFailed : GuestErrorResponses()

    object UnhideFailed : GuestErrorResponses()
}
