/*
 * getThumbnailPath does the work; generateThumbnail only forwards to it.
 */
package app.upload.video

import android.net.Uri

/** Makes the cover JPEG of a queued video. */
interface ThumbnailProcessorManager {
    /** Frame near [defaultPosition] microseconds, saved under temp/[fileToUploadName]; "" when none. */
    suspend fun getThumbnailPath(fileToUploadName: String, uri: Uri, defaultPosition: Long): String

    /**
     * The album code is passed on as the file name, and frameInterval as the frame position.
     */
    suspend fun generateThumbnail(albumCode: String, videoUri: Uri, frameInterval: Long): String =
        getThumbnailPath(albumCode, videoUri, frameInterval)
}
