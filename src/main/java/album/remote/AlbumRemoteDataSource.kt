/*
 * Suspending access to the album endpoints that returns parsed response models or plain values
 * instead of HTTP responses; RemoteAlbumApi declares those endpoints. Setting calls such as
 * lockAlbum or enableDownloads return Unit, so their outcome shows only as a normal return or a
 * thrown exception. Deletes report a Boolean. Argument order does not always match RemoteAlbumApi,
 * so forwarding code must map arguments by name.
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
import okhttp3.MultipartBody

/**
 * Album calls of the API. Where a method takes (countryCode, albumCode), the first carries the album code (its
 * first letters choose the country's host) and the second the phone id of the user.
 */
interface AlbumRemoteDataSource {
    suspend fun getAlbumWithCode(albumCode: String): RemoteAlbumResponse
    suspend fun updateAlbumTitle(title: String, countryCode: String, albumCode: String): RemoteAlbumResponse
    suspend fun getCurrentAlbum(countryCode: String, albumCode: String): RemoteAlbumResponse
    /**
     * Here albumCode comes before countryCode. RemoteAlbumApi.getAlbumGuestInteractions takes
     * countryCode (id_album) first, so forwarding by position would swap the two.
     */
    suspend fun getAlbumGuestInteractions(albumCode: String, guestId: String, countryCode: String, page: Int): RemoteAlbumGuestInteractionsResponse
    /**
     * The only nullable countryCode here; RemoteAlbumApi.getUserAlbums sends just the token, as
     * id_phone.
     */
    suspend fun getUserAlbums(countryCode: String?, token: String): RemoteUserAlbumsResponse
    suspend fun updateCoverPhoto(mediaSource: MultipartBody.Part, countryCode: String, albumCode: String): RemoteAlbumResponse
    suspend fun disableShareAlbum(countryCode: String, albumCode: String)
    /**
     * Takes an e-mail, while RemoteAlbumApi.sendAlbumByEmail has only id_album and id_phone
     * fields.
     */
    suspend fun sendAlbumByEmail(countryCode: String, email: String): Boolean
    suspend fun disableShareContent(countryCode: String, albumCode: String)
    suspend fun disableAlbumWebsite(countryCode: String, albumCode: String)
    suspend fun setLikeUnlike(countryCode: String, albumCode: String, photoId: String): RemoteLikeUnlikeResponse
    suspend fun deleteAlbumWithCountryCode(token: String, albumCode: String, countryCode: String): Boolean
    suspend fun enableShareContent(countryCode: String, albumCode: String)
    suspend fun deleteAlbum(countryCode: String, albumCode: String): Boolean
    suspend fun getLikesByPhotoId(countryCode: String, albumCode: String, photoId: String): List<RemoteLikeResponse>
    suspend fun enableAlbumWebsite(countryCode: String, albumCode: String)
    suspend fun getAlbumItems(countryCode: String, albumCode: String): List<RemoteMediaResponse>
    suspend fun getCommentsByPhotoId(countryCode: String, albumCode: String, photoId: String): List<RemoteItemResponse>
    /**
     * Same order as getAlbumGuestInteractions: albumCode first, countryCode second, then the page.
     */
    suspend fun getAlbumInteractions(albumCode: String, countryCode: String, page: Int): RemoteAlbumInteractionsResponse
    suspend fun unlockAlbum(countryCode: String, albumCode: String)
    /**
     * Here too albumCode leads. In RemoteAlbumApi.setAlbumUrlPath, countryCode (id_album) comes
     * first and url_path last.
     */
    suspend fun setAlbumUrlPath(albumCode: String, countryCode: String, urlPath: String): RemoteAlbumResponse
    suspend fun deletePhotoOrVideo(countryCode: String, albumCode: String, photoId: String): Boolean
    suspend fun deleteCommentById(countryCode: String, albumCode: String, commentId: String): Boolean
    suspend fun disableDownloads(countryCode: String, albumCode: String)
    suspend fun enableDownloads(countryCode: String, albumCode: String)
    suspend fun insertCommentByPhotoId(text: String, countryCode: String, albumCode: String, photoId: String): RemoteCommentResponse
    suspend fun enableShareAlbum(countryCode: String, albumCode: String)
    /**
     * Like getGuest below, albumCode leads and countryCode follows the guest id, whereas
     * RemoteAlbumApi lists countryCode, albumCode, guestId.
     */
    suspend fun getGuestItems(albumCode: String, guestId: String, countryCode: String, page: Int): RemoteGuestResponse
    suspend fun lockAlbum(countryCode: String, albumCode: String)
    suspend fun getGuest(albumCode: String, guestId: String, countryCode: String): RemoteGuestResponse
    suspend fun getUserAlbumsWithCountryCode(token: String, countryCode: String): RemoteUserAlbumsResponse
}
