/*
 * Adapts the domain upload contract to the remote data source. The domain input is converted into
 * the remote input model and passed to remoteDS for the upload. The remote response is then
 * converted back into the domain entity, with both conversions coming from the Converter
 * interface.
 */
package app.webimage

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadInput
import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse
import com.lorlera.android.core.domain.web.domain.entities.WebImageUploadEntity
import com.lorlera.android.core.domain.web.domain.inputs.WebImageUploadInput
import com.bravatec.android.lib.base.interfaces.Converter
import web.upload.WebImageUploadRepository
import web.upload2.ImageUploadRepository

class WebImageUploadRepositoryImpl(
    private val remoteDS: ImageUploadRepository
) : WebImageUploadRepository, Converter {

    override suspend fun uploadImage(input: WebImageUploadInput): WebImageUploadEntity {
        val remoteInput = input.convert(RemoteWebImageUploadInput::class)
        return remoteDS.uploadImage(remoteInput).convert(WebImageUploadEntity::class)
    }
}
