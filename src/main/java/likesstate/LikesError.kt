/*
 * Sealed failure results of the likes screen, typed as ErrorResponse.
 */
package likesstate

import com.bravatec.android.lib.base.classes.ErrorResponse

/**
 * The failures of the likes screen's view model when no album error applies.
 */
sealed class LikesError : ErrorResponse() {
    data object GetLikesError : LikesError()
    /**
     * Showing a hidden guest again failed.
     */
    data object UnhideGuestError : LikesError()
}
