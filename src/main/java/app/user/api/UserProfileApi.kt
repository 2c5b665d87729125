package app.user.api

import com.bravatec.android.lib.base.classes.PojoResultAndError
import com.lorlera.android.core.domain.user.data.remote.model.RemoteProfileInfoResponse
import com.lorlera.android.core.domain.user.data.remote.model.RemoteUserResponse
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

interface UserProfileApi {

    /**
     * This uses the same endpoint as getCurrentProfileByPhone, but it also sends id_album as a
     * query parameter.
     */
    @GET("users/current")
    suspend fun getCurrentProfile(@Query("id_phone") phoneId: String, @Query("id_album") albumId: String?): Response<PojoResultAndError<RemoteProfileInfoResponse>>

    @GET("users/current")
    suspend fun getCurrentProfileByPhone(@Query("id_phone") phoneId: String): Response<PojoResultAndError<RemoteProfileInfoResponse>>

    /**
     * This shares the users/update endpoint with the two form posts below. This one alone is
     * multipart and sends the media as a part.
     */
    @Multipart
    @POST("users/update")
    suspend fun updateUserMultipart(@Part mediaSource: MultipartBody.Part, @Query("id_phone") phoneId: String): Response<PojoResultAndError<RemoteUserResponse>>

    /**
     * The entries in fields are sent as extra form fields next to id_phone.
     */
    @FormUrlEncoded
    @POST("users/update")
    suspend fun updateUserFields(@Field("id_phone") phoneId: String, @FieldMap fields: Map<String, String>): Response<PojoResultAndError<RemoteUserResponse>>

    /**
     * This posts to the same users/update endpoint as updateUserFields. However, the result is
     * parsed as RemoteProfileInfoResponse, not RemoteUserResponse. The counts may be null.
     */
    @FormUrlEncoded
    @POST("users/update")
    suspend fun updateNotificationCounts(
        @Field("app_notifications_likes") notificationCount: Int?,
        @Field("app_notifications_comments") messageCount: Int?,
        @Field("app_notifications_photo") albumCount: Int?,
        @Field("id_phone") userId: String,
    ): Response<PojoResultAndError<RemoteProfileInfoResponse>>
}
