package app.user.api;

import com.lorlera.android.core.domain.user.data.remote.model.RemoteProfileInfoResponse;
import com.lorlera.android.core.domain.user.data.remote.model.RemoteUserResponse;

import media.CoverPhotoParams;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

import async.ResultCallback;

public interface UserProfileService {

    /**
     * This takes exactly the same arguments as getProfileInfoByAlbum, so callers choose between
     * the two by name alone.
     */
    public abstract Object getProfileInfo(@NotNull String phoneId, @NotNull String albumId, @NotNull ResultCallback<? super RemoteProfileInfoResponse> continuation);

    public abstract Object getProfileInfoByAlbum(@NotNull String phoneId, @NotNull String albumId, @NotNull ResultCallback<? super RemoteProfileInfoResponse> continuation);

    public abstract Object saveNotificationCounts(@NotNull String albumId, Integer likes, Integer comments, Integer photos, @NotNull String phoneId, @NotNull ResultCallback<? super RemoteProfileInfoResponse> continuation);

    public abstract Object updateUserFields(@NotNull String phoneId, @NotNull Map<String, String> fields, @NotNull String albumId, @NotNull ResultCallback<? super RemoteUserResponse> continuation);

    public abstract Object updateUserPhoto(String albumId, @NotNull CoverPhotoParams.MediaSource mediaSource, @NotNull String phoneId, @NotNull ResultCallback<? super RemoteUserResponse> continuation);
}
