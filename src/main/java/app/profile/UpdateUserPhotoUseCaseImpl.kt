/*
 * Uploads a photo file as a multipart form part and returns the repository's response converted to
 * the requested type.
 */
package app.profile

import app.user.UserRepository
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File
import kotlin.reflect.KClass

/**
 * Use case for updating the user's photo.
 */
class UpdateUserPhotoUseCaseImpl(
    private val repository: UserRepository
) : UpdateUserPhotoUseCase, Converter {

    /**
     * Builds the body, wraps it as a part, calls repository.getUser and then converts the result,
     * all on Dispatchers.IO.
     */
    override suspend operator fun <T> invoke(param: File, type: KClass<T & Any>): T = withContext(Dispatchers.IO) {
        val requestBody = createRequestBody(param)
        val photoPart = createPhotoPart(requestBody)
        val result = repository.getUser(photoPart)
        return@withContext result.convert(type)
    }

    /**
     * The body is always labelled image/jpeg, whatever the file's actual format.
     */
    private fun createRequestBody(file: File): RequestBody =
        file.asRequestBody("image/jpeg".toMediaTypeOrNull())

    /**
     * The form field name photo and the filename image.jpg are fixed, so every upload sends the
     * same names.
     */
    private fun createPhotoPart(requestBody: RequestBody) =
        MultipartBody.Part.createFormData("photo", "image.jpg", requestBody)

}
