package app.auth.remote;

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse;
import com.bravatec.android.lib.base.classes.PojoResultAndError;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Kotlin suspend Retrofit service whose raw Response leaves HTTP error statuses for the caller to
 * check.
 */
public interface FacebookAuthService {

    /**
     * Sends the Facebook token as the form field "access_token".
     */
    @FormUrlEncoded
    @POST("auth/guests/facebook")
    Object loginWithAccessToken(@Field("access_token") @NotNull String accessToken,
                                @NotNull Continuation<? super Response<PojoResultAndError<RemoteAuthResponse>>> continuation);
}
