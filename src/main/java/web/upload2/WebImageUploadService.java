package web.upload2;

import com.lorlera.android.core.domain.web.data.remote.model.RemoteWebImageUploadResponse;

import cr.MultipartBody;

import org.jetbrains.annotations.NotNull;

import ot.Response;

import pp.Continuation;

import rt.Multipart;
import rt.POST;
import rt.Part;

public interface WebImageUploadService {
    /**
     * The image and its preview travel together in one multipart POST; both parts are required,
     * and the result is wrapped in a Response.
     */
    @POST("uploaders/appUploader.php")
    @Multipart
    Object uploadAppImage(@NotNull @Part MultipartBody.Part image, @NotNull @Part MultipartBody.Part preview, @NotNull Continuation<? super Response<RemoteWebImageUploadResponse>> continuation);
}
