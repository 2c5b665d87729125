/*
 * A single suspending call, so callers run it from a coroutine and get the entity only once the
 * upload has answered.
 */
package web.upload

import com.lorlera.android.core.domain.web.domain.entities.WebImageUploadEntity
import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput

/** Uploads an image of the couple's website and answers the uploader's reply as a domain entity. */
interface WebImageUploadRepository {
    suspend fun uploadImage(input: WebImageUploadInput): WebImageUploadEntity
}
