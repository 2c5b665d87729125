/*
 * Uploads an image through the repository and converts the repository's result into the caller's
 * requested class with Converter's convert, running both steps on Dispatchers.IO so callers get a
 * typed result.
 */
package imageupload

import web.upload.WebImageUploadRepository
import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.reflect.KClass

class WebImageUploadUseCaseImpl(
    private val repository: WebImageUploadRepository,
) : WebImageUploader, Converter {
    override suspend fun <T : Any> upload(
        input: WebImageUploadInput,
        outputClass: KClass<T>
    ): T =
        withContext(Dispatchers.IO) {
            repository.uploadImage(
                input,
            ).convert(
                outputClass
            )
        }
}
