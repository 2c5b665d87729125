/*
 * Failures for album address changes: a path that was not saved, a duplicated path, or a website
 * toggle that did not apply.
 */
package app.album

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class AlbumUrlError : ErrorResponse() {
    data object AlbumUrlPathNotUpdate : AlbumUrlError()
    data object AlbumUrlDuplicatedError : AlbumUrlError()
    data object WebsiteNotEnabled : AlbumUrlError()
    data object WebsiteNotDisabled : AlbumUrlError()
}
