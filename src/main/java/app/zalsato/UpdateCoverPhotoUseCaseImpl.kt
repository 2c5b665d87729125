/*
 * Sends a file as a JPEG multipart part through the data source's createAlbum on the IO
 * dispatcher, then converts the returned album to the requested class.
 */
package app.zalsato

import album.repository2.AlbumDataSource
import com.bravatec.android.lib.base.interfaces.Converter
import java.io.File
import kotlin.reflect.KClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class UpdateCoverPhotoUseCaseImpl(
  private val repository: AlbumDataSource
) : UpdateCoverPhotoUseCase, Converter {
  override suspend operator fun <T : Any> invoke(file: File, clazz: KClass<T>) =
    withContext(Dispatchers.IO) {
      val requestFile: RequestBody = file.toRequestBody()
      val body = toPhotoPart(requestFile)
      val album = repository.createAlbum(body)
      album.convert(clazz)
    }

  private fun File.toRequestBody(): RequestBody {
    // The media type is always image/jpeg, whatever the file's real format.
    return asRequestBody("image/jpeg".toMediaTypeOrNull())
  }

  private fun toPhotoPart(requestFile: RequestBody): MultipartBody.Part {
    // The part always uses field name photo and file name image.jpg, whatever the source file is
    // called.
    return MultipartBody.Part.createFormData(
      "photo", "image.jpg", requestFile
    )
  }
}
