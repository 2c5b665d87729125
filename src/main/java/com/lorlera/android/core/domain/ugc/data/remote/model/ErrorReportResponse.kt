/*
 * Typed failures for report calls, usable as Throwables whose message stays null.
 */
package com.lorlera.android.core.domain.ugc.data.remote.model

/**
 * Sealed, so a when over these cases can be exhaustive; every subclass carries its numeric
 * errorCode.
 */
sealed class ErrorReportResponse(
    message: String? = null
): Throwable(message) {
    class UserLockedInAlbumError(val errorCode: Int): ErrorReportResponse()
    class UserNotFoundError(val errorCode: Int): ErrorReportResponse()
    class AlbumNotFoundError(val errorCode: Int): ErrorReportResponse()
    class AlbumLockedError(val errorCode: Int): ErrorReportResponse()
    class Unexpected(val errorCode: Int): ErrorReportResponse()
}
