/*
 * Two paths carry all five calls: users/current is read with or without an album, and users/update
 * takes either a photo as multipart or settings as form fields. Every call returns the raw
 * Retrofit Response, so the caller must check the status and the error body.
 */
package app.user.api

import com.lorlera.android.core.domain.user.data.remote.model.RemoteProfileInfoResponse
import com.lorlera.android.core.domain.user.data.remote.model.RemoteUserResponse
import com.bravatec.android.lib.base.classes.PojoResultAndError
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/** Retrofit service of the user API, relative to a country's "<api url>/1.16/". */
interface UserProfileApi {

    /**
     * Retrofit leaves out a null query parameter, so a null album makes this the same request as
     * getCurrentProfileByPhone.
     */
    @GET("users/current")
    suspend fun getCurrentProfile(
        @Query("id_phone") phoneId: String,
        @Query("id_album") albumId: String?
    ): Response<PojoResultAndError<RemoteProfileInfoResponse>>

    @GET("users/current")
    suspend fun getCurrentProfileByPhone(@Query("id_phone") phoneId: String): Response<PojoResultAndError<RemoteProfileInfoResponse>>

    /**
     * Here id_phone goes in the query string, while the form-encoded updates send it as a field.
     */
    @Multipart
    @POST("users/update")
    suspend fun updateUserMultipart(
        @Part mediaSource: MultipartBody.Part,
        @Query("id_phone") phoneId: String
    ): Response<PojoResultAndError<RemoteUserResponse>>

    @FormUrlEncoded
    @POST("users/update")
    suspend fun updateUserFields(
        @Field("id_phone") phoneId: String,
        @FieldMap fields: Map<String, String>
    ): Response<PojoResultAndError<RemoteUserResponse>>

    @FormUrlEncoded
    @POST("users/update")
    suspend fun updateNotificationCounts(
        @Field("app_notifications_likes") notificationCount: Int?,
        @Field("app_notifications_comments") messageCount: Int?,
        @Field("app_notifications_photo") albumCount: Int?,
        @Field("id_phone") userId: String
    ): Response<PojoResultAndError<RemoteProfileInfoResponse>>
}
