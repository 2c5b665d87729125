/*
 * Retrofit interface that posts an image part and a preview part as multipart to
 * uploaders/appUploader.php under the client's base URL. It suspends until the raw Response
 * arrives, so callers check its status themselves.
 */
package web.upload2;

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;

import kotlin.coroutines.Continuation;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface WebImageUploadService {
    @POST("uploaders/appUploader.php")
    @Multipart
    Object uploadAppImage(@NotNull @Part MultipartBody.Part image, @NotNull @Part MultipartBody.Part preview, @NotNull Continuation<? super Response<RemoteWebImageUploadResponse>> continuation);
}
