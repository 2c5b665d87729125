package app.auth.remote;

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAlbumResponse;
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse;
import com.bravatec.android.lib.base.classes.PojoResult;
import com.bravatec.android.lib.base.classes.PojoResultAndError;

import java.util.Map;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service whose suspend methods return the raw Response, so HTTP error statuses come back
 * as values to check, not as exceptions.
 */
public interface AuthService {

    @FormUrlEncoded
    @POST("auth/android/register")
    Object authenticateUser(@FieldMap @NotNull Map<String, String> body,
                            @NotNull Continuation<? super Response<PojoResult<Object>>> continuation);

    @FormUrlEncoded
    @POST("auth/guests/validate")
    Object verifyTokenHealth(@FieldMap @NotNull Map<String, String> body,
                             @NotNull Continuation<? super Response<PojoResultAndError<Boolean>>> continuation);

    @FormUrlEncoded
    @POST("auth/album/create")
    Object createAlbum(@FieldMap @NotNull Map<String, String> body,
                       @NotNull Continuation<? super Response<PojoResultAndError<RemoteAlbumResponse>>> continuation);

    @FormUrlEncoded
    @POST("auth/users/recovery")
    Object recoverPassword(@Field("mail") @NotNull String mail,
                           @NotNull Continuation<? super Response<PojoResultAndError<Boolean>>> continuation);

    @FormUrlEncoded
    @POST("auth/guests/register")
    Object registerGuest(@FieldMap @NotNull Map<String, String> body,
                         @NotNull Continuation<? super Response<PojoResultAndError<RemoteAuthResponse>>> continuation);

    /**
     * Same form body shape as authenticateUser, sent to the login path instead of register.
     */
    @FormUrlEncoded
    @POST("auth/android/login")
    Object authenticateUserWithFallback(@FieldMap @NotNull Map<String, String> body,
                                        @NotNull Continuation<? super Response<PojoResult<Object>>> continuation);

    @FormUrlEncoded
    @POST("auth/users/ac")
    Object confirmRegistration(@Field("id_phone") @NotNull String idPhone,
                               @NotNull Continuation<? super Response<PojoResultAndError<RemoteAuthResponse>>> continuation);

    @FormUrlEncoded
    @POST("auth/users")
    Object registerWithAlbumCode(@Field("id_album") @NotNull String idAlbum,
                                 @Field("id_phone") @NotNull String idPhone,
                                 @NotNull Continuation<? super Response<PojoResultAndError<RemoteAuthResponse>>> continuation);

    @FormUrlEncoded
    @POST("auth/guests/login")
    Object loginWithEmail(@Field("mail") @NotNull String mail,
                          @Field("password") @NotNull String password,
                          @NotNull Continuation<? super Response<PojoResultAndError<RemoteAuthResponse>>> continuation);

    @FormUrlEncoded
    @POST("auth/android/logout")
    Object invalidateFcmToken(@Field("id_phone") @NotNull String idPhone,
                              @Field("device_token") @NotNull String deviceToken,
                              @NotNull Continuation<? super Response<PojoResultAndError<Object>>> continuation);

    @GET("auth/guests/current")
    Object getCurrentGuest(@Query("id_phone") @NotNull String idPhone,
                           @NotNull Continuation<? super Response<PojoResultAndError<RemoteAuthResponse>>> continuation);

    /**
     * The field names "ac", "newPassword" and "usp" are the form keys sent as written.
     */
    @FormUrlEncoded
    @POST("auth/password/restore")
    Object updatePassword(@Field("ac") @NotNull String ac,
                          @Field("newPassword") @NotNull String newPassword,
                          @Field("usp") @NotNull String usp,
                          @NotNull Continuation<? super Response<PojoResultAndError<RemoteAuthResponse>>> continuation);

    /**
     * Kotlin default-argument bridge: each mask bit marks a parameter left to its default.
     */
    final class DefaultImpls {
        // Uses "1" for usp when bit 4 of the mask marks it as not given.
        public static Object updatePassword$default(AuthService service, String ac, String newPassword, String usp,
                                                    Continuation continuation, int mask, Object superCall) {
            // Calls made through a super reference with defaults are rejected rather than resolved
            // here.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePassword");
            }
            // A mask of 4 flags the third parameter, usp, so "1" is sent; a mask of 0 sends the
            // given usp.
            return service.updatePassword(ac, newPassword, (mask & 4) != 0 ? "1" : usp, continuation);
        }
    }
}
