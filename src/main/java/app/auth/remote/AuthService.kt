/*
 * Declares the auth endpoints for Retrofit. Each suspending call sends one request and returns the
 * raw Response, so callers check the HTTP status and unwrap the PojoResult or PojoResultAndError
 * body themselves. All calls but one are form posts whose fields go url-encoded in the body.
 * getCurrentGuest is a GET and sends its phone id in the query string.
 */
package app.auth.remote

import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAlbumResponse
import com.lorlera.android.core.domain.auth.data.datasources.remote.model.RemoteAuthResponse
import com.bravatec.android.lib.base.classes.PojoResult
import com.bravatec.android.lib.base.classes.PojoResultAndError
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Retrofit service of the auth API, relative to a country's "<api url>/1.16/". */
interface AuthService {

    @FormUrlEncoded
    @POST("auth/android/register")
    suspend fun registerUser(@FieldMap body: Map<String, String>): Response<PojoResult<Any>>

    @FormUrlEncoded
    @POST("auth/guests/validate")
    suspend fun validateGuest(@FieldMap body: Map<String, String>): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("auth/album/create")
    suspend fun createAlbum(@FieldMap body: Map<String, String>): Response<PojoResultAndError<RemoteAlbumResponse>>

    @FormUrlEncoded
    @POST("auth/users/recovery")
    suspend fun recoverPassword(@Field("mail") mail: String): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("auth/guests/register")
    suspend fun registerGuest(@FieldMap body: Map<String, String>): Response<PojoResultAndError<RemoteAuthResponse>>

    @FormUrlEncoded
    @POST("auth/android/login")
    suspend fun loginUser(@FieldMap body: Map<String, String>): Response<PojoResult<Any>>

    /**
     * Only id_phone is sent, and the body's type is the same auth response that addUserToAlbum and
     * loginGuest return.
     */
    @FormUrlEncoded
    @POST("auth/users/ac")
    suspend fun activateUser(@Field("id_phone") idPhone: String): Response<PojoResultAndError<RemoteAuthResponse>>

    @FormUrlEncoded
    @POST("auth/users")
    suspend fun addUserToAlbum(
        @Field("id_album") idAlbum: String,
        @Field("id_phone") idPhone: String
    ): Response<PojoResultAndError<RemoteAuthResponse>>

    @FormUrlEncoded
    @POST("auth/guests/login")
    suspend fun loginGuest(
        @Field("mail") mail: String,
        @Field("password") password: String
    ): Response<PojoResultAndError<RemoteAuthResponse>>

    @FormUrlEncoded
    @POST("auth/android/logout")
    suspend fun logoutUser(
        @Field("id_phone") idPhone: String,
        @Field("device_token") deviceToken: String
    ): Response<PojoResultAndError<Any>>

    @GET("auth/guests/current")
    suspend fun getCurrentGuest(@Query("id_phone") idPhone: String): Response<PojoResultAndError<RemoteAuthResponse>>

    /**
     * usp defaults to "1" only through Kotlin's default argument, so a caller that passes another
     * value sends that instead.
     */
    @FormUrlEncoded
    @POST("auth/password/restore")
    suspend fun updatePassword(
        @Field("ac") ac: String,
        @Field("newPassword") newPassword: String,
        @Field("usp") usp: String = "1"
    ): Response<PojoResultAndError<RemoteAuthResponse>>
}
