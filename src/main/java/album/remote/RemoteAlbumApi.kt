/*
 * Retrofit turns each suspending method into one HTTP call. GET methods put their arguments in the
 * query string, POST methods marked FormUrlEncoded send them as form fields in the body, and
 * updateCoverPhoto sends a multipart body. Each call returns the raw Response, so an error status
 * does not throw: the call returns with isSuccessful false and a null body. Network and parsing
 * failures throw from the suspension. Every payload is wrapped in PojoResultAndError, and calls
 * typed Any declare no result model. Paths have no leading slash, so they resolve under the base
 * URL's path.
 */
package album.remote

import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteAlbumGuestInteractionsResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteAlbumInteractionsResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteAlbumResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteCommentResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteGuestResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteItemResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteLikeResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteLikeUnlikeResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteMediaResponse
import com.lorlera.android.core.domain.album.data.datasources.remote.model.RemoteUserAlbumsResponse
import com.bravatec.android.lib.base.classes.PojoResultAndError
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit service of the album API, relative to "<api url>/1.16/". As in [AlbumRemoteDataSource], the
 * parameter named countryCode carries the album code (id_album) and the one named albumCode the phone id
 * (id_phone).
 */
interface RemoteAlbumApi {

    /**
     * The only call keyed by the album code alone; no phone id is sent.
     */
    @GET("albums/code")
    suspend fun getAlbumWithCode(
        @Query("id_album") albumCode: String
    ): Response<PojoResultAndError<RemoteAlbumResponse>>

    /**
     * Sends the title with both ids and expects an album response in the wrapper.
     */
    @FormUrlEncoded
    @POST("albums/title")
    suspend fun updateAlbumTitle(
        @Field("title") title: String,
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<RemoteAlbumResponse>>

    @GET("albums/current")
    suspend fun getCurrentAlbum(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String
    ): Response<PojoResultAndError<RemoteAlbumResponse>>

    /**
     * The caller chooses the page: page 2 goes out as page=2 beside the album, phone and guest
     * ids.
     */
    @GET("albums/guests/activity")
    suspend fun getAlbumGuestInteractions(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String,
        @Query("id_guest") guestId: String,
        @Query("page") page: Int
    ): Response<PojoResultAndError<RemoteAlbumGuestInteractionsResponse>>

    /**
     * Sends only id_phone; the parameter named token supplies that value.
     */
    @GET("albums/user")
    suspend fun getUserAlbums(
        @Query("id_phone") token: String
    ): Response<PojoResultAndError<RemoteUserAlbumsResponse>>

    @Multipart
    @POST("albums/cover")
    suspend fun updateCoverPhoto(
        @Part mediaSource: MultipartBody.Part,
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String
    ): Response<PojoResultAndError<RemoteAlbumResponse>>

    /**
     * Enable and disable endpoints come in pairs with the same two form fields and differ only in
     * path.
     */
    @FormUrlEncoded
    @POST("albums/shareAlbum/disable")
    suspend fun disableShareAlbum(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    /**
     * The body holds only id_album and id_phone; no address field is sent with it.
     */
    @FormUrlEncoded
    @POST("albums/email")
    suspend fun sendAlbumByEmail(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    @FormUrlEncoded
    @POST("albums/sharePhotos/disable")
    suspend fun disableShareContent(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    @FormUrlEncoded
    @POST("albums/website/disable")
    suspend fun disableAlbumWebsite(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    /**
     * Shares the albums/photos path family with the likes GET: likes are read through GET and a
     * like is written through POST.
     */
    @FormUrlEncoded
    @POST("albums/photos/like")
    suspend fun setLikeUnlike(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String,
        @Field("id_photo") photoId: String
    ): Response<PojoResultAndError<RemoteLikeUnlikeResponse>>

    @FormUrlEncoded
    @POST("albums/sharePhotos/enable")
    suspend fun enableShareContent(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    /**
     * Typed Boolean, so the wrapped result is parsed as true or false, unlike the Any-typed calls.
     */
    @FormUrlEncoded
    @POST("albums/delete")
    suspend fun deleteAlbum(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Boolean>>

    /**
     * Returns a list in one call, with no page parameter, unlike the activity and guest item
     * calls.
     */
    @GET("albums/photos/likes")
    suspend fun getLikesByPhotoId(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String,
        @Query("id_photo") photoId: String
    ): Response<PojoResultAndError<List<RemoteLikeResponse>>>

    @FormUrlEncoded
    @POST("albums/website/enable")
    suspend fun enableAlbumWebsite(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    /**
     * Takes no page parameter either, so the whole list comes back in a single response.
     */
    @GET("albums/items")
    suspend fun getAlbumItems(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String
    ): Response<PojoResultAndError<List<RemoteMediaResponse>>>

    @GET("albums/photos/comments")
    suspend fun getCommentsByPhotoId(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String,
        @Query("id_photo") photoId: String
    ): Response<PojoResultAndError<List<RemoteItemResponse>>>

    /**
     * Paged like albums/guests/activity, which adds id_guest to the same three values.
     */
    @GET("albums/activity")
    suspend fun getAlbumInteractions(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String,
        @Query("page") page: Int
    ): Response<PojoResultAndError<RemoteAlbumInteractionsResponse>>

    @FormUrlEncoded
    @POST("albums/unlock")
    suspend fun unlockAlbum(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    /**
     * url_path is sent as a form field and URL-encoded with the other fields.
     */
    @FormUrlEncoded
    @POST("albums/url")
    suspend fun setAlbumUrlPath(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String,
        @Field("url_path") urlPath: String
    ): Response<PojoResultAndError<RemoteAlbumResponse>>

    /**
     * Deletes of photos and comments answer with a Boolean in the wrapper, like deleteAlbum.
     */
    @FormUrlEncoded
    @POST("albums/photos/delete")
    suspend fun deletePhotoOrVideo(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String,
        @Field("id_photo") photoId: String
    ): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("albums/photos/comments/delete")
    suspend fun deleteCommentById(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String,
        @Field("id_comment") commentId: String
    ): Response<PojoResultAndError<Boolean>>

    @FormUrlEncoded
    @POST("albums/downloads/disable")
    suspend fun disableDownloads(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    @FormUrlEncoded
    @POST("albums/downloads/enable")
    suspend fun enableDownloads(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    /**
     * The comment text is form-encoded in the field named comment, so characters such as & or
     * spaces need no escaping by the caller.
     */
    @FormUrlEncoded
    @POST("albums/photos/comments/new")
    suspend fun insertCommentByPhotoId(
        @Field("comment") text: String,
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String,
        @Field("id_photo") photoId: String
    ): Response<PojoResultAndError<RemoteCommentResponse>>

    @FormUrlEncoded
    @POST("albums/shareAlbum/enable")
    suspend fun enableShareAlbum(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    /**
     * Same query as getGuest plus a page number, and both answer with a RemoteGuestResponse.
     */
    @GET("albums/guests/items")
    suspend fun getGuestItems(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String,
        @Query("id_guest") guestId: String,
        @Query("page") page: Int
    ): Response<PojoResultAndError<RemoteGuestResponse>>

    @FormUrlEncoded
    @POST("albums/lock")
    suspend fun lockAlbum(
        @Field("id_album") countryCode: String,
        @Field("id_phone") albumCode: String
    ): Response<PojoResultAndError<Any>>

    @GET("albums/guests/guest")
    suspend fun getGuest(
        @Query("id_album") countryCode: String,
        @Query("id_phone") albumCode: String,
        @Query("id_guest") guestId: String
    ): Response<PojoResultAndError<RemoteGuestResponse>>
}
