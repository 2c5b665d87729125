/*
 * Album creation failures as ErrorResponse subtypes: the session, album or register step was not
 * completed.
 */
package app.album.model

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class AlbumCreationError : ErrorResponse() {

    data object SessionNotCreated : AlbumCreationError()
    data object AlbumNotCreated : AlbumCreationError()
    data object RegisterNotDone : AlbumCreationError()
}
