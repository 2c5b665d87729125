/*
 * Upload outcomes: a message that may be null, the state before upload, or a received website.
 */
package app.upload2

sealed class UploadState {
    class ImageUrlMessage(val message: String?) : UploadState()
    data object BeforeImageUploaded : UploadState()
    class WebsiteUpload(val website: String) : UploadState()
}
