/*
 * User account failures as ErrorResponse subtypes; only ErrorMessage carries data, and the rest
 * are singletons.
 */
package app.album.model

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UserAccountError : ErrorResponse() {
    /**
     * Overrides the inherited message property, so the text may be null.
     */
    class ErrorMessage(override val message: String?) : UserAccountError()
    data object UserAlreadyExists : UserAccountError()
    data object UserNotAddedToAlbum : UserAccountError()
    data object GuestNotReceived : UserAccountError()
    data object LoginNotDone : UserAccountError()
    data object UserNotVerified: UserAccountError()
}
