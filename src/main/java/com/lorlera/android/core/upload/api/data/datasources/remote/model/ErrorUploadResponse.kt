/*
 * Upload failures as throwable singletons; the sealed base lets callers match every case
 * exhaustively in a when.
 */
package com.lorlera.android.core.upload.api.data.datasources.remote.model

sealed class ErrorUploadResponse : Throwable() {
    data object UserNotFoundError : ErrorUploadResponse()

    data object AlbumNotFoundError : ErrorUploadResponse()

    data object AlbumLockedError : ErrorUploadResponse()

    data object UserLockedInAlbumError : ErrorUploadResponse()
}
