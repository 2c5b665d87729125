/*
 * Singleton error cases that extend ErrorResponse, so they fit ViewState.Error like any other
 * ErrorResponse and compare by identity.
 */
package albumslist.state

import com.bravatec.android.lib.base.classes.ErrorResponse

/** The album list screen's own failures. */
sealed class AlbumsListError : ErrorResponse() {
    data object GENERIC_ERROR : AlbumsListError()
    data object DELETE_ALBUM_ERROR : AlbumsListError()
    data object SERVER_MAINTENANCE : AlbumsListError()
    data object UNLOCK_ALBUM_GENERIC_ERROR : AlbumsListError()
}
