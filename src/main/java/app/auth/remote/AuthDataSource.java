package app.auth.remote;

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAlbumResponse;
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse;
import com.bravatec.android.lib.base.classes.Unexpected;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Kotlin suspend functions as seen from Java: each takes a Continuation and returns either the
 * result or the coroutine-suspended marker.
 */
public interface AuthDataSource {

    Object authenticateUser(@NotNull String username, @NotNull String password, @NotNull Continuation<? super RemoteAuthResponse> continuation);
    Object verifyTokenHealth(String sessionToken, @NotNull Map<String,String> body, @NotNull Continuation<? super Boolean> continuation) throws Unexpected;

    Object fetchAlbum(String idPhone, @NotNull Map<String,String> queryTokens, @NotNull Continuation<? super RemoteAlbumResponse> continuation) throws Unexpected;

    Object registerCredentials(@NotNull Map<String,String> credentials, @NotNull Continuation<? super Boolean> continuation);
    Object validateCredentials(@NotNull Map<String,String> credentials, @NotNull Continuation<? super Boolean> continuation);
    Object registerWithAlbumCode(@NotNull String code, @NotNull String email, @NotNull String password, @NotNull Continuation<? super RemoteAuthResponse> continuation);
    Object registerWithToken(String token, @NotNull String email, @NotNull String password, @NotNull Continuation<? super RemoteAuthResponse> continuation);
    Object checkPasswordResetEligibility(@NotNull String email, @NotNull Map<String,String> userType, @NotNull Continuation<? super Boolean> continuation);

    Object verifyFacebookData(String idPhone, @NotNull Map<String,String> mail, @NotNull Continuation<? super RemoteAuthResponse> continuation);
    Object fetchUserQuestionnaire(@NotNull String token, @NotNull Continuation<? super String> continuation);

    Object exchangeSmsCodeForTokens(@NotNull String token, @NotNull String phoneNumber, @NotNull Continuation<? super RemoteAuthResponse> continuation);

    Object loginWithToken(@NotNull String sessionToken, String resetToken, @NotNull Continuation<? super Boolean> continuation);
    Object invalidateDeviceToken(@NotNull String idPhone, @NotNull String deviceToken, @NotNull Continuation<? super Boolean> continuation);
    Object downloadUserPasses(@NotNull String sessionToken, @NotNull Map<String,String> mimeType, @NotNull Continuation<? super RemoteAlbumResponse> continuation);
}
