/*
 * Sealed album failures typed as ErrorResponse, so they travel the shared error path.
 */
package state

import com.bravatec.android.lib.base.classes.ErrorResponse

/** Why the home screen's album could not be shown. */
sealed class AlbumLoadError : ErrorResponse() {
    data object Default : AlbumLoadError()
    data object AlbumNotFound : AlbumLoadError()
    /**
     * The album exists but has nothing to show.
     */
    data object EmptyAlbum : AlbumLoadError()
}
