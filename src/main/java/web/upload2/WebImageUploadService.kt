package web.upload2

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface WebImageUploadService {
    /**
     * The image and its type travel together in one multipart POST; both parts are required,
     * and the result is wrapped in a Response.
     */
    @POST("uploaders/appUploader.php")
    @Multipart
    suspend fun uploadAppImage(
        @Part file: MultipartBody.Part,
        @Part type: MultipartBody.Part,
    ): Response<RemoteWebImageUploadResponse>
}
