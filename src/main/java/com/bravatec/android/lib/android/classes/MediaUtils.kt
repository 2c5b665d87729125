/*
 * Helpers for saving images and preparing media destinations. copyImageToFile writes a bitmap as
 * JPEG, optionally rotated from the EXIF orientation of the file at path. createMediaUri builds a
 * timestamped gallery entry, through MediaStore on Android Q and later, or as a file Uri in public
 * storage before that. The uploads helpers share CACHE_UPLOADS_DIR: one creates that folder under
 * the app cache, one copies a Uri into it via toCacheFile, and one deletes a file only if it
 * passes the uploads-folder check. generateFileName reserves a new, non-clashing file in a
 * directory.
 */
package com.bravatec.android.lib.android.classes

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.bravatec.android.lib.android.extensions.isFileFromSubCacheDir
import com.bravatec.android.lib.android.extensions.toCacheFile

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * quality goes straight to Bitmap.compress, and the output is always JPEG whatever the extension
 * of outputFile.
 */
fun copyImageToFile(
    bitmap: Bitmap,
    path: String?,
    outputFile: File,
    quality: Int = 100,
    fixOrientation: Boolean = false,
) {

    var fout: FileOutputStream? = null

    try {
        val finalBitmap: Bitmap =
            if (path == null) {
                // With no path there is no EXIF source, so the bitmap is compressed unchanged.
                bitmap
            } else {
                val matrix = Matrix()
                if (fixOrientation) {
                    try {
                        val exifInterface = ExifInterface(path)
                        val orientation: Int = exifInterface.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED
                        )

                        // Only the three rotations change the matrix; any other value, such as a
                        // mirrored orientation, leaves it as identity.
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> {
                                matrix.setRotate(90f)
                            }
                            ExifInterface.ORIENTATION_ROTATE_180 -> {
                                matrix.setRotate(180f)
                            }
                            ExifInterface.ORIENTATION_ROTATE_270 -> {
                                matrix.setRotate(270f)
                            }
                            ExifInterface.ORIENTATION_NORMAL,
                            ExifInterface.ORIENTATION_UNDEFINED,
                            -> {
                            }
                        }
                    } catch (ex: Exception) {
                        // An unreadable EXIF header is logged and the image is written unrotated.
                        ex.printStackTrace()
                    }
                }
                // A 90 or 270 degree rotation swaps width and height, so 4000x3000 becomes
                // 3000x4000.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }

        // A failure in opening, compressing or flushing is caught below and not rethrown; the
        // finally block still closes the stream.
        fout = FileOutputStream(outputFile)

        finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fout)
        fout.flush()
    } catch (ex: Exception) {
        // ignored
    } finally {
        try {
            fout?.close()
        } catch (ex: IOException) {
            // ignored
        }
    }
}

fun createMediaUri(
    contentResolver: ContentResolver,
    subfolder: String = "",
    type: MediaType = MediaType.IMAGE
): Uri? {
    // Names have one-second resolution, in the form IMG_<yyyyMMdd_HHmmss>.jpg or
    // VID_<yyyyMMdd_HHmmss>.mp4.
    val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val fileName = when (type) {
        MediaType.IMAGE -> "IMG_${timeStamp}.jpg"
        MediaType.VIDEO -> "VID_${timeStamp}.mp4"
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            put(MediaStore.MediaColumns.MIME_TYPE, type.mimeType)
            // With the default empty subfolder, the relative path is the type directory followed
            // by a trailing separator.
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                "${type.directory}${File.separator}$subfolder"
            )
        }

        val collectionUri = when (type) {
            MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }

        // ContentResolver.insert returns null if the provider cannot create the entry.
        return contentResolver.insert(collectionUri, contentValues)
    }

    // Fallback for older versions
    val storageDir = File(Environment.getExternalStoragePublicDirectory(type.directory), subfolder)

    if (storageDir.exists().not()) {
        val created = storageDir.mkdirs()
        // If the directory cannot be made, null is returned instead of a Uri.
        if (!created) {
            return null
        }
    }
    // Before Q only the directory is created; the file itself is not, and the result is a file Uri
    // to that path.
    val file = File(storageDir, fileName)
    return Uri.fromFile(file)
}

fun getUploadsCacheDir(context: Context): File {
    // The directory File is returned whether or not mkdirs succeeded.
    val uploadsCacheDir = File(context.cacheDir, CACHE_UPLOADS_DIR)
    if (uploadsCacheDir.exists().not()) {
        uploadsCacheDir.mkdirs()
    }
    return uploadsCacheDir
}


@Throws(IOException::class)
fun Uri.toUploadsCacheFile(context: Context): File? =
    toCacheFile(context, CACHE_UPLOADS_DIR)

/**
 * Returns null for a null name or when the file cannot be created; otherwise it returns a newly
 * created empty file.
 */
fun generateFileName(directory: File, fileName: String?): File? {
    var file: File? = null

    if (fileName != null) {
        file = File(directory, fileName)

        if (file.exists()) {
            var name = fileName
            var extension = ""
            val dotIndex = fileName.lastIndexOf('.')

            // Requiring dotIndex > 0 keeps a leading-dot name such as .nomedia whole, so it
            // becomes .nomedia(1).
            if (dotIndex > 0) {
                name = fileName.substring(0, dotIndex)
                extension = fileName.substring(dotIndex)
            }

            var index = 0

            // Counts up until a name is free: if photo.jpg and photo(1).jpg exist, the result is
            // photo(2).jpg.
            while (file!!.exists()) {
                index++
                file = File(directory, name + "(" + index + ")" + extension)
            }
        }

        try {
            // createNewFile returns false if the name was taken after the exists check.
            if (!file!!.createNewFile()) {
                file = null
            }
        } catch (e: IOException) {
            file = null
        }
    }

    return file
}

/**
 * Returns the text after the last slash: a/b/c.txt gives c.txt, a name with no slash is returned
 * whole, and a trailing slash gives an empty string.
 */
fun String.getFileNameFromPath(): String =
    substring(lastIndexOf('/') + 1)

fun deleteFileIfIsFromCacheUploadsDir(context: Context, f: File) {
    // The delete runs only when the uploads-cache check passes and the file exists; otherwise
    // nothing happens.
    val aux: File? = if (f.isFileFromSubCacheDir(context, CACHE_UPLOADS_DIR) && f.exists()) f else null
    aux?.delete()
}

const val CACHE_UPLOADS_DIR = "uploads"
