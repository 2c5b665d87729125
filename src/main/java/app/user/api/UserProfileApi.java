package app.user.api;

import com.lorlera.android.core.domain.user.data.remote.model.RemoteProfileInfoResponse;
import com.lorlera.android.core.domain.user.data.remote.model.RemoteUserResponse;
import com.bravatec.android.lib.base.classes.PojoResultAndError;

import media.CoverPhotoParams;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import network.ApiResponse;

import async.ResultCallback;

import http.FieldMapParam;
import http.FieldParam;
import http.FormRequest;
import http.GetRequest;
import http.MultipartRequest;
import http.PartParam;
import http.PostRequest;
import http.QueryParam;

public interface UserProfileApi {

    /**
     * This uses the same endpoint as getCurrentProfileByPhone, but it also sends id_album as a
     * query parameter.
     */
    @GetRequest(value = "users/current")
    public abstract Object getCurrentProfile(@QueryParam(value = "id_phone") @NotNull String phoneId, @QueryParam(value = "id_album") @NotNull String albumId, @NotNull ResultCallback<? super ApiResponse<PojoResultAndError<RemoteProfileInfoResponse>>> continuation);

    @GetRequest(value = "users/current")
    public abstract Object getCurrentProfileByPhone(@QueryParam(value = "id_phone") @NotNull String phoneId, @NotNull ResultCallback<? super ApiResponse<PojoResultAndError<RemoteProfileInfoResponse>>> continuation);

    /**
     * This shares the users/update endpoint with the two form posts below. This one alone is
     * multipart and sends the media as a part.
     */
    @MultipartRequest
    @PostRequest(value = "users/update")
    public abstract Object updateUserMultipart(@PartParam @NotNull CoverPhotoParams.MediaSource mediaSource, @QueryParam(value = "id_phone") @NotNull String phoneId, @NotNull ResultCallback<? super ApiResponse<PojoResultAndError<RemoteUserResponse>>> continuation);

    /**
     * The entries in fields are sent as extra form fields next to id_phone.
     */
    @FormRequest
    @PostRequest(value = "users/update")
    public abstract Object updateUserFields(@FieldParam(value = "id_phone") @NotNull String phoneId, @FieldMapParam @NotNull Map<String, String> fields, @NotNull ResultCallback<? super ApiResponse<PojoResultAndError<RemoteUserResponse>>> continuation);

    /**
     * This posts to the same users/update endpoint as updateUserFields. However, the result is
     * parsed as RemoteProfileInfoResponse, not RemoteUserResponse. The counts are boxed and may be
     * null.
     */
    @FormRequest
    @PostRequest(value = "users/update")
    public abstract Object updateNotificationCounts(@FieldParam(value = "app_notifications_likes") Integer likes, @FieldParam(value = "app_notifications_comments") Integer comments, @FieldParam(value = "app_notifications_photo") Integer photos, @FieldParam(value = "id_phone") @NotNull String phoneId, @NotNull ResultCallback<? super ApiResponse<PojoResultAndError<RemoteProfileInfoResponse>>> continuation);
}
