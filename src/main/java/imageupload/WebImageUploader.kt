package imageupload

import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput
import kotlin.reflect.KClass

/**
 * Contract for uploading images to the web API.
 */
interface WebImageUploader {
    suspend fun <T : Any> upload(input: WebImageUploadInput, outputClass: KClass<T>): T
}
