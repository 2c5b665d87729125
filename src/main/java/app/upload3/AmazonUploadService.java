package app.upload3;

import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonCredentialsResponse;
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonJobResponse;
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonTranscodingResponse;
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemotePhotoResponse;
import com.bravatec.android.lib.base.classes.PojoResultAndError;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Retrofit interface behind the upload operations. Each method is a suspend call that returns
 * Response wrapping PojoResultAndError, so a non-2xx status arrives as a Response with a null body
 * rather than an exception. Network failures are thrown instead. The relative paths resolve
 * against the Retrofit base URL.
 */
public interface AmazonUploadService {

  /**
   * The phone id, album id, file name and thumbnail all go as URL query parameters, even though
   * this is a POST with no declared body.
   */
  @POST("albums/videos/new")
  Object createTranscodingJob(@Query("id_phone") @NotNull String idPhone, @Query("id_album") @NotNull String idAlbum, @Query("fileName") @NotNull String fileName, @Query("thumbnail") @NotNull String thumbnail, @NotNull Continuation<? super Response<PojoResultAndError<RemoteAmazonJobResponse>>> continuation);

  /**
   * A GET request whose only inputs are the phone id and album id as query parameters.
   */
  @GET("albums/videos/getAWSDeveloperIdentity")
  Object getCredentials(@Query("id_phone") @NotNull String idPhone, @Query("id_album") @NotNull String idAlbum, @NotNull Continuation<? super Response<PojoResultAndError<RemoteAmazonCredentialsResponse>>> continuation);

  @Multipart
  @POST("albums/photos")
  Object uploadPhoto(@Part @NotNull MultipartBody.Part mediaSource, @Query("id_album") @NotNull String idAlbum, @Query("id_phone") @NotNull String idPhone, @NotNull Continuation<? super Response<PojoResultAndError<RemotePhotoResponse>>> continuation);

  @FormUrlEncoded
  @POST("albums/videos/check")
  Object getTranscodingStatus(@Query("id_phone") @NotNull String idPhone, @FieldMap @NotNull Map<String, String> fields, @NotNull Continuation<? super Response<PojoResultAndError<List<RemoteAmazonTranscodingResponse>>>> continuation);

}
