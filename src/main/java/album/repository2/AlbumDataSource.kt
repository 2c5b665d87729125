/*
 * Suspending contract for album data, except getAlbums, which returns a Flow that the caller
 * collects for AlbumEntity values. Some lookups return non-null entities or lists. Others, such as
 * getUserPhone, getSessionValue and the id lists, return values whose null the caller must handle.
 * Unit actions such as resume, revoke or destroy have only two outcomes: a normal return or an
 * exception. Apart from allow, getUserAlbumsByPhone and the methods with an id or photo parameter,
 * every member takes no arguments.
 */
package album.repository2

import com.lorlera.android.core.domain.album.domain.entities.AlbumEntity
import com.lorlera.android.core.domain.album.domain.entities.AlbumGuestInteraction
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction
import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia
import com.lorlera.android.core.domain.album.domain.entities.AlbumResponse
import com.lorlera.android.core.domain.album.domain.entities.Comment
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.core.domain.album.domain.entities.Like
import com.lorlera.android.core.domain.album.domain.entities.LikeItemEntity
import com.lorlera.android.core.domain.album.domain.entities.UserAlbumsEntity
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody

/**
 * The album's data for the use cases: the stored album and its settings, media, activity, comments, likes,
 * guests and the ids hidden in it. Several names do not tell what they do (kept from the callers' side); each
 * member says it.
 */
interface AlbumDataSource {
    /**
     * Non-null and taking no id, so an absent album cannot come back as null and can only show as
     * an exception.
     */
    suspend fun getCurrentAlbum(): AlbumEntity
    /** The stored album's website address: the owner's or the guests' one. */
    suspend fun getUserPhone(): String?
    suspend fun getUserAlbums(): UserAlbumsEntity
    /**
     * The only method that receives a phone id as an argument, next to a root album id.
     */
    suspend fun getUserAlbumsByPhone(rootAlbumId: String, phoneId: String): UserAlbumsEntity
    /**
     * Same Guest type as getGuestAt, which takes the Int named customer in addition to the id.
     */
    suspend fun getGuest(albumId: String): Guest
    /** A page of one guest's media. */
    suspend fun getGuestAt(albumId: String, customer: Int): Guest
    /** A page of one guest's activity. */
    suspend fun getGuestInteraction(albumId: String, customer: Int): AlbumGuestInteraction
    /** Deletes the album (owner) or leaves it (guest). */
    suspend fun isGuest(albumId: String): Boolean
    /** Has the album sent by e-mail to the owner. */
    suspend fun hasSession(): Boolean
    /** Whether the user owns the stored album. */
    suspend fun hasPendingUploads(): Boolean
    /** Whether guests may share the album's media. */
    suspend fun isOffline(): Boolean
    /** Ids of the guests hidden in the stored album. */
    suspend fun getAlbumIds(): List<String>?
    /** Deletes a comment by id. */
    suspend fun isAlbumOwner(albumId: String): Boolean
    /** Whether guests may download the album's media. */
    suspend fun isSynced(): Boolean
    /**
     * Non-null, unlike the nullable id lists such as getStoredIds, so callers need no null check.
     */
    suspend fun getComments(albumId: String): List<CommentItem>
    /** Wedding date of the stored album. */
    suspend fun getCurrentAlbumId(): String?
    /** Code of the stored album. */
    suspend fun getSessionValue(): String?
    suspend fun getAlbumMedia(): AlbumMedia
    /** A page of album activity (cached for offline use). */
    suspend fun getInteraction(id: Int): AlbumInteraction
    /** Ids of the media hidden in the stored album. */
    suspend fun getAlbumMediaIds(): List<String>?
    /** Ids of the comments hidden in the stored album. */
    suspend fun getStoredIds(): List<String>?
    /** Title of the stored album ("title" or "name & partner"). */
    suspend fun getAlbumsAccount(): String?
    fun getAlbums(): Flow<AlbumEntity>
    /** Download folder name of the album: "<title> (<wedding date>)". */
    suspend fun getAlbumCurrenly(): String
    /** Enables sharing of media. */
    suspend fun resume()
    /** Enables downloads. */
    suspend fun revoke()
    /** Disables sharing of the album. */
    suspend fun refresh()
    /** Deletes an album by phone id and country code: (album code, country code, phone id). */
    suspend fun allow(albumId: String, name: String, albumCode: String): Boolean
    /** Disables downloads. */
    suspend fun invalidate()
    /** Disables sharing of media. */
    suspend fun destroy()
    /** Enables the album website. */
    suspend fun clearSession()
    /** Unlocks the album. */
    suspend fun syncAlbums()
    /**
     * Takes the photo id alone and returns a Like; no album id is passed.
     */
    suspend fun setLikeUnlike(photoId: String): Like
    /** Disables the album website. */
    suspend fun clearAlbums()
    /** Posts a comment on a photo. */
    suspend fun getComment(photoId: String, body: String): Comment
    /** Enables sharing of the album. */
    suspend fun clearLocalData()
    /** Locks the album. */
    suspend fun disableAlbumWebSite()
    /**
     * One photo id in, a non-null list of LikeItemEntity out.
     */
    suspend fun getLikes(photoId: String): List<LikeItemEntity>
    /** Deletes a photo or video by id. */
    suspend fun isLiked(photoId: String): Boolean
    /** Album by code: the stored one, else from the server. */
    suspend fun fetchAlbum(albumId: String): AlbumEntity
    /** The session album from the server (stored locally; tells a title change), or the stored one offline. */
    suspend fun getCurrentAlbumResponse(): AlbumResponse
    /** Renames the album. */
    suspend fun getAlbumResponse(albumName: String): AlbumResponse
    /** Sets the album's web address path. */
    suspend fun getAlbum(albumId: String): AlbumEntity
    /** Replaces the album's cover photo. */
    suspend fun createAlbum(source: MultipartBody.Part): AlbumEntity
}
