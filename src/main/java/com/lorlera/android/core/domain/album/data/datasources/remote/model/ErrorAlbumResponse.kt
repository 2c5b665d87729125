/*
 * Sealed Throwable hierarchy for album remote failures, so they can be thrown and matched
 * exhaustively with when. NoInternet and Unexpected are singletons with no data, and every other
 * case carries the integer error code it was built with.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

sealed class ErrorAlbumResponse : Throwable() {
    data object NoInternet : ErrorAlbumResponse()
    data object Unexpected : ErrorAlbumResponse()

    class UserNotFoundError(
        val errorCode: Int
    ) : ErrorAlbumResponse()

    class AlbumNotFoundError(
        val errorCode: Int
    ) : ErrorAlbumResponse()

    class ErrorUploadingPhoto(
        val errorCode: Int
    ) : ErrorAlbumResponse()

    class AlbumLockedError(
        val errorCode: Int
    ) : ErrorAlbumResponse()

    class UserLockedInAlbumError(
        val errorCode: Int
    ) : ErrorAlbumResponse()

    class AlbumUrlDuplicatedError(
        val errorCode: Int
    ) : ErrorAlbumResponse()
}
