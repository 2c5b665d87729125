/*
 * A closed set of upload failures, each a singleton ErrorResponse subtype.
 */
package app.media

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UploadError : ErrorResponse() {

    data object AlbumCodeNotLoaded : UploadError()
    data object VideoNotUploaded : UploadError()

}
