/*
 * Lists authentication and album-access failures as Throwable singletons without messages, so
 * callers can throw them and match every case in a when expression.
 */
package com.lorlera.android.core.domain.auth.data.datasources.remote.model

sealed class ErrorAuthResponse(message: String? = null) : Throwable(message) {
    data object FacebookUserNotExist : ErrorAuthResponse()
    data object UserNotFound : ErrorAuthResponse()
    data object AlbumNotFoundError : ErrorAuthResponse()
    data object AlbumLockedError : ErrorAuthResponse()
    data object UserAlreadyExists : ErrorAuthResponse()
    data object UserLockedInAlbumError : ErrorAuthResponse()
}
