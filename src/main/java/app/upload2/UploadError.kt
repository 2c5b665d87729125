/*
 * Upload failures: an image that did not upload, or a website that was not received.
 */
package app.upload2

import com.bravatec.android.lib.base.classes.ErrorResponse

sealed class UploadError : ErrorResponse() {
    data object ImageNotUploaded : UploadError()
    data object WebsiteNotReceived : UploadError()
}
