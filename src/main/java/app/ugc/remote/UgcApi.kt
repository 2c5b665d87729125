/*
 * Declares nine form-encoded POST calls, three actions for each of three item kinds, all sending
 * the same three fields: album code, acting phone id and item id. Each returns the raw Retrofit
 * Response, so callers must check the HTTP status and the PojoResultAndError body themselves.
 */
package app.ugc.remote

import com.bravatec.android.lib.base.classes.PojoResultAndError
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Retrofit service of the moderation API ("ugc/<content|comments|guests>/<report|hide|unhide>"), relative to "<api url>/1.16/". */
interface UgcApi {

    /**
     * The path picks the kind and the action; the item id always goes in id_item, so guest calls
     * send the guest's id there.
     */
    @FormUrlEncoded
    @POST("ugc/guests/report")
    suspend fun reportGuest(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    /**
     * Reverses ugc/comments/hide for the same album, phone id and comment id.
     */
    @FormUrlEncoded
    @POST("ugc/comments/unhide")
    suspend fun unhideComment(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("ugc/content/hide")
    suspend fun hideContent(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    /**
     * Report calls send the same fields as hide, so only the path tells the server which action is
     * meant.
     */
    @FormUrlEncoded
    @POST("ugc/content/report")
    suspend fun reportContent(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("ugc/content/unhide")
    suspend fun unhideContent(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("ugc/comments/hide")
    suspend fun hideComment(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("ugc/guests/hide")
    suspend fun hideGuest(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("ugc/guests/unhide")
    suspend fun unhideGuest(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>

    /**
     * These suspend functions run the request when called; no Call object is returned to execute
     * later.
     */
    @FormUrlEncoded
    @POST("ugc/comments/report")
    suspend fun reportComment(
        @Field("id_album") albumCode: String,
        @Field("id_phone") phoneId: String,
        @Field("id_item") id: String
    ): Response<PojoResultAndError<Boolean>>
}
