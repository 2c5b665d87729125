/*
 * Every call sends the album code and the phone id. The read sends them as query parameters, while
 * the lock and unlock writes send them as form fields. All answers come wrapped in
 * PojoResultAndError for the caller to unwrap.
 */
package app.guest.remote

import com.bravatec.android.lib.base.classes.PojoResultAndError
import com.lorlera.android.core.domain.guest.data.datasources.remote.model.RemoteGuestResponse
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Retrofit service of the guest API, relative to "<api url>/1.16/". */
interface GuestApi {

    @GET("guests")
    suspend fun getGuests(
        @Query("id_album") albumCode: String,
        @Query("id_phone") phoneId: String
    ): Response<PojoResultAndError<List<RemoteGuestResponse>>>

    @FormUrlEncoded
    @POST("guests/lock")
    suspend fun lockGuest(
        @Field("id_guest") id: String,
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String
    ): Response<PojoResultAndError<RemoteGuestResponse>>

    @FormUrlEncoded
    @POST("guests/unlock")
    suspend fun unlockGuest(
        @Field("id_guest") id: String,
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String
    ): Response<PojoResultAndError<RemoteGuestResponse>>
}
