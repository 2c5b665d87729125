package auth;

import com.lorlera.android.core.domain.auth.domain.entities.AlbumEntity;
import com.lorlera.android.core.domain.auth.domain.entities.AuthEntity;
import com.lorlera.android.core.domain.auth.domain.inputs.LocalSessionInput;

import java.util.Map;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import pp.Continuation;

public interface AuthDataSource {

    /**
     * Both the token and the userId are needed to refresh; the refreshed session comes back as an
     * AuthEntity.
     */
    Object refreshSession(@NotNull String token, @NotNull String userId, @NotNull Continuation<? super AuthEntity> continuation);

    Object getCurrentUser(@NotNull Continuation<? super AuthEntity> continuation);

    Object logout(@NotNull Continuation<? super Unit> continuation);

    Object setLastSyncTime(long millis, @NotNull Continuation<? super Unit> continuation);

    Object login(String url, @NotNull Map<String, String> params, @NotNull Continuation<? super AuthEntity> continuation);

    Object loginWithEmail(@NotNull String email, @NotNull String password, @NotNull Continuation<? super AuthEntity> continuation);

    Object loginWithSocial(@NotNull String provider, @NotNull String token, @NotNull String secret, @NotNull Continuation<? super AuthEntity> continuation);

    /**
     * Sign-up yields only a Boolean, not an AuthEntity, so a successful sign-up does not itself
     * hand back a session entity.
     */
    Object signUp(@NotNull String email, @NotNull String password, @NotNull Map<String, String> params, @NotNull Continuation<? super Boolean> continuation);

    Object getUserId(@NotNull Continuation<? super String> continuation);

    Object removeToken(@NotNull String token, @NotNull Continuation<? super Unit> continuation);

    Object saveToken(@NotNull String token, @NotNull Continuation<? super Unit> continuation);

    Object saveCredentials(@NotNull String mail, @NotNull String password, @NotNull Continuation<? super Unit> continuation);

    Object saveUserId(@NotNull String userId, @NotNull Continuation<? super Unit> continuation);

    Object getToken(@NotNull Continuation<? super String> continuation);

    Object getAuthToken(@NotNull Continuation<? super String> continuation);

    /**
     * Profile and password changes take free-form key/value payloads and report success as a
     * Boolean.
     */
    Object updateProfile(@NotNull Map<String, String> payload, @NotNull Continuation<? super Boolean> continuation);

    Object changePassword(@NotNull Map<String, String> payload, @NotNull Continuation<? super Boolean> continuation);

    Object setRememberMe(boolean value, @NotNull Continuation<? super Unit> continuation);

    Object loginWithToken(String url, @NotNull String payload, @NotNull String secret, @NotNull Continuation<? super AuthEntity> continuation);

    /**
     * Session values are stored and read back under a String key that the caller supplies.
     */
    Object storeSession(@NotNull String key, @NotNull Continuation<? super Unit> continuation);

    Object getSessionValue(@NotNull String key, @NotNull Continuation<? super String> continuation);

    Object checkEmail(String url, @NotNull Map<String, String> payload, @NotNull Continuation<? super Boolean> continuation);

    /**
     * The password comes first and the url second here, the reverse of the other methods that take
     * a url.
     */
    Object verifyPassword(@NotNull String password, String url, @NotNull Continuation<? super Boolean> continuation);

    Object fetchUser(@NotNull String id, @NotNull Continuation<? super AuthEntity> continuation);

    Object getUserEmail(@NotNull Continuation<? super String> continuation);

    Object updateCredentials(@NotNull String userName, @NotNull String password, @NotNull Continuation<? super Unit> continuation);

    Object saveEmail(String mail, @NotNull Continuation<? super Unit> continuation);

    Object getDeviceId(@NotNull Continuation<? super String> continuation);

    Object getSessionId(@NotNull Continuation<? super String> continuation);

    Object saveLocalSession(@NotNull LocalSessionInput input, @NotNull Continuation<? super Unit> continuation);

    Object fetchAlbum(@NotNull Map<String, String> params, @NotNull Continuation<? super AlbumEntity> continuation);

    Object fetchAlbumByUser(@NotNull String userId, @NotNull String externalUrl, @NotNull Map<String, String> params, @NotNull Continuation<? super AlbumEntity> continuation);
}
