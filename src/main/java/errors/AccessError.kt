/*
 * Sealed, so a when over these errors needs no else. Each case is a single instance whose toString
 * is its name.
 */
package errors

import com.bravatec.android.lib.base.classes.ErrorResponse

/** Errors that stop the album download for want of access: the media permissions or a download folder. */
sealed class AccessError : ErrorResponse() {
    data object AlbumPermissionsRequired : AccessError()

    data object AlbumDownloadPathEmpty : AccessError()
}
