/*
 * Uploads one photo file for a phone id and album code, returning the MediaEntity.
 */
package upload

import com.lorlera.android.core.upload.api.domain.entities.MediaEntity
import java.io.File

interface UploadPhotoUseCase {
    suspend operator fun invoke(phoneId: String, albumCode: String, photo: File): MediaEntity
}
