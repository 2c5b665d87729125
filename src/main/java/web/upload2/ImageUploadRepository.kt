package web.upload2

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadInput
import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse

interface ImageUploadRepository {

    /**
     * Takes a single input; WebImageUploadService sends the image and its type as two multipart
     * parts.
     */
    suspend fun uploadImage(input: RemoteWebImageUploadInput): RemoteWebImageUploadResponse
}
