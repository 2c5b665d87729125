/*
 * Declares asynchronous operations that yield an AmazonJob, AmazonCredentials, a MediaEntity from
 * a multipart part or a list of AmazonTranscoding, and that read, start, complete and remove
 * LocalQueueItem entries. Every method has the Java shape of a Kotlin suspend function: it takes a
 * final Continuation typed with its result and returns Object, which holds either that result or
 * the coroutine suspension marker.
 */
package app.upload4;

import com.lorlera.android.core.upload.api.domain.entities.AmazonCredentials;
import com.lorlera.android.core.upload.api.domain.entities.AmazonJob;
import com.lorlera.android.core.upload.api.domain.entities.AmazonTranscoding;
import com.lorlera.android.core.upload.api.domain.entities.MediaEntity;

import app.album.localqueue.LocalQueueItem;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface MediaUploadService {

  Object createUploadJob(
    @NotNull String requestKey,
    @NotNull String contentType,
    @NotNull String param,
    @NotNull String param2,
    @NotNull Continuation<? super AmazonJob> continuation);

  Object fetchCredentials(
    @NotNull String requestKey,
    @NotNull String param,
    @NotNull Continuation<? super AmazonCredentials> continuation);

  Object getUploadItem(
    @NotNull String param,
    @NotNull Continuation<? super LocalQueueItem> continuation);

  Object removeUpload(
    @NotNull LocalQueueItem item,
    @NotNull Continuation<? super Unit> continuation);

  /**
   * The media payload travels as one okhttp3 MultipartBody.Part next to the two string arguments.
   */
  Object saveMedia(
    @NotNull String requestKey,
    @NotNull String param,
    @NotNull MultipartBody.Part part,
    @NotNull Continuation<? super MediaEntity> continuation);

  Object getTranscodings(
    @NotNull String requestKey,
    @NotNull String param,
    @NotNull Map<String, String> params,
    @NotNull Continuation<? super List<AmazonTranscoding>> continuation);

  Object startUpload(
    @NotNull LocalQueueItem item,
    @NotNull Continuation<? super Unit> continuation);

  Object completeUpload(
    @NotNull LocalQueueItem item,
    @NotNull Continuation<? super Unit> continuation);

  /**
   * Takes nothing besides the continuation and resolves to a list of LocalQueueItem.
   */
  Object getPendingUploads(@NotNull Continuation<? super List<LocalQueueItem>> continuation);

  /**
   * Looks up by a primitive long, while getUploadItem takes a String.
   */
  Object getUploadById(
    long param,
    @NotNull Continuation<? super LocalQueueItem> continuation);
}
