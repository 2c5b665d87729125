/*
 * The cases are classes rather than objects, so each instance is equal only to itself.
 */
package errors

import com.bravatec.android.lib.base.classes.ErrorResponse

/** Errors about the album itself. */
sealed class AlbumErrorResponse : ErrorResponse() {
    class AlbumLocked : AlbumErrorResponse()

    class AlbumNotFound : AlbumErrorResponse()
}
