/*
 * Returns a nullable File, so callers must handle getting none back.
 */
package app.queue.photo

import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import java.io.File

interface PhotoProcessor {
    suspend fun createResizedFile(id: Long, photo: PhotoUploadData.Photo): File?
}
