package app.upload3;

import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonCredentialsResponse;
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonJobResponse;
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemoteAmazonTranscodingResponse;
import com.lorlera.android.core.upload.api.data.datasources.remote.model.RemotePhotoResponse;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

/**
 * Declares four Kotlin suspend operations for album media: create a transcoding job, fetch
 * credentials, upload a photo, and check transcoding status. Each takes a phone id and an album
 * id. Each is compiled to return Object and take a Continuation, so from Java it either returns
 * the bare response model or the coroutine-suspended marker.
 */
public interface AmazonUploadRepository {

  Object createTranscodingJob(@NotNull String idPhone, @NotNull String idAlbum, @NotNull String fileName, @NotNull String thumbnail, @NotNull Continuation<? super RemoteAmazonJobResponse> continuation);

  Object getCredentials(@NotNull String idPhone, @NotNull String idAlbum, @NotNull Continuation<? super RemoteAmazonCredentialsResponse> continuation);

  /**
   * The parameter order here is phone id, album id, then part. AmazonUploadService.uploadPhoto
   * takes part, album id, then phone id, so an implementation must match arguments by name.
   */
  Object uploadPhoto(@NotNull String idPhone, @NotNull String idAlbum, @NotNull MultipartBody.Part mediaSource, @NotNull Continuation<? super RemotePhotoResponse> continuation);

  /**
   * The map is passed as projectName. The service sends the same kind of map as form fields, so
   * each key and value should be non-null.
   */
  Object getTranscodingStatus(@NotNull String idPhone, @NotNull String idAlbum, @NotNull Map<String, String> projectName, @NotNull Continuation<? super List<RemoteAmazonTranscodingResponse>> continuation);

}
