/*
 * Decides where captured photos and videos go and builds CameraX output options for them.
 * Implementations supply getDirectory, and the MediaFiles object adds extension helpers on the
 * interface. These helpers derive a directory path per media type and turn it into ImageCapture or
 * VideoCapture output options. From Android Q on, output goes through a MediaStore insert with a
 * display name, MIME type and relative path; on older versions it is a plain File in the public
 * directory. The option builders therefore need getDirectory to return the shape
 * buildDirectoryPath produces: relative on Q and later, absolute before.
 */
package app.camera

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.camera.core.ImageCapture
import androidx.camera.core.VideoCapture
import app.media.MediaType
import secondary.TextResIds
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

interface MediaDirectoryProvider {
    fun getDirectory(context: Context, type: MediaType): String

    /**
     * The helpers are extensions on MediaDirectoryProvider, so they need a provider receiver,
     * which also gives them access to its getDirectory.
     */
    object MediaFiles {
        private fun MediaDirectoryProvider.createFile(directory: String, fileName: String): File {
            // Creates the directory tree when it is missing and ignores the result of mkdirs. It
            // then returns a File handle inside that directory without creating the file; CameraX
            // writes it when saving.
            return File(directory).apply { if (!exists()) mkdirs() }.let { File(directory, fileName) }
        }

        private fun MediaDirectoryProvider.createVideoFileName(): String {
            // A new formatter is built per call, and names follow the device's local time down to
            // the millisecond, such as year-month-day-hour-minute-second-millis.mp4.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault())
            return dateFormat.format(System.currentTimeMillis()) + ".mp4"
        }

        fun MediaDirectoryProvider.buildDirectoryPath(context: Context, type: MediaType): String {
            val baseDirectory = when (type) {
                MediaType.PICTURES -> Environment.DIRECTORY_PICTURES
                MediaType.VIDEOS -> Environment.DIRECTORY_MOVIES
            }
            // From Android Q on the path is relative to the shared storage volume
            val prefix = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                baseDirectory
            } else {
                Environment.getExternalStoragePublicDirectory(baseDirectory).toString()
            }
            // Both branches end in "/<textId3 string>/": Pictures/<string>/ on Q and later, or the
            // absolute public Pictures path followed by /<string>/ before.
            return prefix + "/" + context.getString(TextResIds.textId3) + "/"
        }

        fun MediaDirectoryProvider.createImageOptions(context: Context): ImageCapture.OutputFileOptions {
            val imageDirectory = getDirectory(context, MediaType.PICTURES)
            val imageOutputOptions: ImageCapture.OutputFileOptions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, createImageFileName())
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, imageDirectory)
                }

                // Targets the primary external volume's image collection; when saving, CameraX
                // inserts a row there carrying the values above.
                val outputURI = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)

                imageOutputOptions = ImageCapture.OutputFileOptions.Builder(context.contentResolver, outputURI, values).build()
            } else {
                imageOutputOptions = ImageCapture.OutputFileOptions.Builder(
                    createFile(imageDirectory, createImageFileName())
                ).build()
            }
            return imageOutputOptions
        }

        fun MediaDirectoryProvider.createVideoOptions(context: Context): VideoCapture.OutputFileOptions {
            val videoDirectory = getDirectory(context, MediaType.VIDEOS)
            val videoOutputOptions: VideoCapture.OutputFileOptions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, createVideoFileName())
                    put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, videoDirectory)
                }
                // Same MediaStore route as images, but in the video collection and with an mp4
                // MIME type.
                val outputURI = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                videoOutputOptions = VideoCapture.OutputFileOptions.Builder(context.contentResolver, outputURI, values).build()
            } else {
                videoOutputOptions = VideoCapture.OutputFileOptions.Builder(
                    createFile(videoDirectory, createVideoFileName())
                ).build()
            }
            return videoOutputOptions
        }

        private fun MediaDirectoryProvider.createImageFileName(): String {
            // Image names use raw epoch milliseconds, unlike the date-formatted video names.
            return "IMG_" + System.currentTimeMillis() + ".jpg"
        }
    }
}
