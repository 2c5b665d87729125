/*
 * Closed set of failures for an ErrorResponse consumer. GenericError carries a string and the
 * other three are singletons, so a when over the type needs no else branch.
 */
package accessresult

import com.bravatec.android.lib.base.classes.ErrorResponse

/** Failures of entering an album code from inside the app. */
sealed class AccessAlbumErrorResponse : ErrorResponse() {
    /** The album lookup failed; [code] is the failure's message. */
    class GenericError(val code: String) : AccessAlbumErrorResponse()

    object GuestInfoError : AccessAlbumErrorResponse()

    /** Storing the new session was cancelled. */
    object Cancelled : AccessAlbumErrorResponse()

    object UnknownError : AccessAlbumErrorResponse()
}
