/*
 * Typed failures for user calls, all Throwables with a null message.
 */
package com.lorlera.android.core.domain.user.data.remote.model

sealed class ErrorUserResponse(
    message: String? = null
): Throwable(message) {
    /**
     * A single shared instance with no code, so identity checks and equals agree.
     */
    data object UserAlreadyExists: ErrorUserResponse()
    /**
     * The remaining cases each carry a numeric errorCode.
     */
    class UserLockedInAlbumError(val errorCode: Int): ErrorUserResponse()
    class UserNotFoundError(val errorCode: Int): ErrorUserResponse()
    class AlbumNotFoundError(val errorCode: Int): ErrorUserResponse()
    class AlbumLockedError(val errorCode: Int): ErrorUserResponse()
}
