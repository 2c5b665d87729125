/*
 * Grabs a frame from a video and saves it as a JPEG thumbnail in app-private storage, returning
 * the file's absolute path. getThumbnailPath runs on the IO dispatcher and reads the frame with
 * MediaMetadataRetriever. It passes the bitmap to writeBitmap, which gets a timestamped file under
 * filesDir/temp/<fileToUploadName>/ from createThumbnailFile. Any failure along this path yields
 * an empty string instead of an exception.
 */
package video

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.bravatec.android.lib.android.extensions.getPath
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.upload.video.ThumbnailProcessorManager
import logging.Logger

class ThumbnailProcessorManagerImpl(val context: Context) : ThumbnailProcessorManager {

    override suspend fun getThumbnailPath(
        fileToUploadName: String,
        uri: Uri,
        defaultPosition: Long
    ): String = withContext(Dispatchers.IO) {
        var result = ""
        try {
            val retriever = MediaMetadataRetriever()
            retriever.setDataSource(uri.getPath(context))
            // The position is in microseconds, and OPTION_CLOSEST_SYNC returns the nearest sync
            // frame, so the image may come from slightly before or after it; null means no frame
            // could be decoded.
            val bitmap: Bitmap? = retriever.getFrameAtTime(defaultPosition, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
            // Empty when there is no frame or the write failed.
            result = bitmap?.let {
                writeBitmap(it, fileToUploadName)?.absolutePath.orEmpty()
            }.orEmpty()
            // A failing release is only printed, so a thumbnail already written is still returned.
            kotlin.runCatching {
                retriever.release()
            }.onFailure {
                it.printStackTrace()
            }
        } catch (t: Throwable) {
        }
        return@withContext result
    }

    /**
     * Recover Temp Directory
     */
    private fun getTempDirectory(pathData: String): File? {
        var tempDir: File? = null
        //get te temp directory:
        val path = "${context.filesDir.path}${File.separator}temp${File.separator}$pathData${File.separator}"
        val tempDirectory = File(path)
        // See if the temp directory exists, and create it if it doesn't
        if (!tempDirectory.exists() && !tempDirectory.mkdirs()) {
            Logger.log("Failed to create directory " + tempDirectory.canonicalPath)
        } else {
            tempDir = tempDirectory
        }
        return tempDir
    }

    private fun createThumbnailFile(pathData: String): File? {
        val tempDirectory = getTempDirectory(pathData)
        var thumbnail: File? = null
        if (tempDirectory != null) {
            // if the temp directory exists, create a thumbnail image file.
            val timeStamp: String = "THU_${System.currentTimeMillis()}"
            thumbnail = File(tempDirectory.path + File.separator + timeStamp + ".jpg")
        }
        return thumbnail
    }

    private fun writeBitmap(bitmap: Bitmap, pathData: String): File? {
        var thumbfile: File? = null
        var out: FileOutputStream? = null
        try {
            thumbfile = createThumbnailFile(pathData)
            out = FileOutputStream(thumbfile)
            // The RGB_565 copy drops alpha before JPEG encoding at quality 95.
            val written = bitmap.copy(Bitmap.Config.RGB_565, false)
                .compress(Bitmap.CompressFormat.JPEG, 95, out)
            if (!written) {
                // Removes the partially written file so callers never receive a broken thumbnail.
                thumbfile?.delete()
                thumbfile = null
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            thumbfile?.delete()
            thumbfile = null
        } finally {
            // The caller's bitmap is recycled here, so it must not be used after this call.
            bitmap.recycle()
            try {
                out?.close()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
        return thumbfile
    }

}
