package upload

import com.lorlera.android.core.upload.api.domain.entities.MediaEntity
import app.upload4.MediaUploadService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UploadPhotoUseCaseImpl(repository:MediaUploadService):UploadPhotoUseCase {
    private val repository: MediaUploadService = repository
    override suspend fun invoke(
        albumCode:String,
        type:String,
        photoPath: File
    ):MediaEntity{
        // The file is wrapped into a part and sent in one step; saveMedia's result is returned as is.
        val entity = withContext(Dispatchers.IO) {
            val imageFile = photoPath.toRequestBody()
            val photoPart = imageFile.toPart()
            repository.saveMedia(albumCode, type, photoPart) as MediaEntity
        }

        return entity;
    }

    // Wraps the body as the "photo" multipart field
    private fun RequestBody.toPart(): MultipartBody.Part =
        MultipartBody.Part.createFormData("photo", "image.jpg", this)

    /**
     * Always labelled image/jpeg, whatever the file holds. OkHttp reads the file only when the
     * request is written, so it must still exist then.
     */
    private fun File.toRequestBody(): RequestBody =
        asRequestBody("image/jpeg".toMediaType())

}
