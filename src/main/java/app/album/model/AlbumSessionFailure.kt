/*
 * ErrorResponse subtypes for failing to save, or to recover, user albums in the session.
 */
package app.album.model

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class AlbumSessionFailure : ErrorResponse() {
    data object UserAlbumNotSavedInSession : AlbumSessionFailure()
    data object UserAlbumsNotRecovered : AlbumSessionFailure()
}
