/*
 * Models upload state, where Uploading carries the video upload data.
 */
package app.media

import com.lorlera.android.core.upload.queue.models.VideoUploadData

sealed class UploadState {

    class Uploading(val data: VideoUploadData) : UploadState()

}
