/*
 * Declares the media file work the camera screens share; they also reach it under the alias
 * PhotoUploadCoordinator.
 */
package app.camera

import android.graphics.Bitmap
import android.net.Uri
import com.lorlera.android.feature.camera.presentation.models.TrimVideoData
import java.io.File

/**
 * The camera screens' media files: where captured and trimmed media is written, and what a video
 * holds (duration, frames for the trimmer's thumbnails). Implemented by MediaDataManagerImpl.
 */
interface VideoMediaSource {
    fun createMediaFile(albumName: String, option: Int): File?

    /** The duration in seconds, 0 when it can't be read. */
    fun getVideoDuration(videoPath: String): Float

    suspend fun loadThumbnailsInBackground(trimData: TrimVideoData, onThumbnailGenerated: (Int, Bitmap) -> Unit)

    /** The path the trimmed copy of a video is written to, under the album's folder. */
    fun getEvidencePath(albumCode: String, originalVideoUri: Uri): String

    /**
     * Takes milliseconds while getVideoDuration gives seconds, so 12.5 seconds is passed as 12500.
     */
    fun formatDuration(durationInMillis: Long): String

    fun getPathFromUri(uri: Uri): String?
}
