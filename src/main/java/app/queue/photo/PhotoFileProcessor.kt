/*
 * Builds a resized JPEG of a queued photo in the cache directory and returns the photo's file. The
 * bitmap is decoded from the uri first, falling back to the existing file when there is no uri or
 * decoding gives null. On the Default dispatcher it is shrunk to the configured megapixel limit,
 * written as "<id>.jpg" and assigned to photo.file. If decoding or resizing yields null, the
 * previous file is returned unchanged.
 */
package app.queue.photo

import android.graphics.Bitmap
import android.net.Uri
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import com.bravatec.android.lib.android.extensions.getBitmap
import com.bravatec.android.lib.android.extensions.resizeToMpx
import com.bravatec.android.lib.android.extensions.toFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import timber.log.Timber

class PhotoFileProcessor(
    private val bitmapFromUri: (Uri) -> Bitmap?,
    private val cacheDir: File,
    private val getMaxPhotoMpxResolution: () -> Int
) : PhotoProcessor {

    override suspend fun createResizedFile(id: Long, photo: PhotoUploadData.Photo): File? =
        withContext(Dispatchers.Default) {
            val newFile = photo.uri?.let {
                Timber.tag("QUEUE_TAG")
                    .d("{PhotoProcessorManager} Photo $cacheDir/$id.jpg created from uri")
                bitmapFromUri(it)
            } ?: run {
                photo.file?.getBitmap()
            }

            newFile?.resizeToMpx(getMaxPhotoMpxResolution.invoke())?.let {
                photo.file = it.toFile(
                    file = File(cacheDir, "$id.jpg"),
                    compressFormat = Bitmap.CompressFormat.JPEG,
                    quality = 95
                )
                // Frees the resized bitmap's pixels; this must come after toFile, which still
                // reads them.
                it.recycle()
            }
            return@withContext photo.file
        }
}
