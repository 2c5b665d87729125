/*
 * Sends a Facebook access token as the form field access_token in one POST and returns the raw
 * Retrofit response, leaving the caller to check the status and unwrap the PojoResultAndError
 * body.
 */
package app.auth.remote

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse
import com.bravatec.android.lib.base.classes.PojoResultAndError
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Retrofit service of the Facebook sign-in call. */
interface FacebookAuthService {

    @FormUrlEncoded
    @POST("auth/guests/facebook")
    suspend fun loginWithAccessToken(@Field("access_token") accessToken: String): Response<PojoResultAndError<RemoteAuthResponse>>
}
