package web.upload

import com.lorlera.android.core.domain.web.domain.entities.WebImageUploadEntity
import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput

/** Sends an image the website asked for to the web host's uploader. */
interface WebImageUploadRepository {
    suspend fun uploadImage(input: WebImageUploadInput): WebImageUploadEntity
}
