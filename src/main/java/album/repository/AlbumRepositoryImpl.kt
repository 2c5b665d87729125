/*
 * Combines a remote album API, two local stores and a connectivity check into one album data
 * source. Most remote calls are keyed by the code from getAlbumCode (the stored token, or else the
 * session value) and by the phoneId provider. Results are turned into domain entities through
 * Converter.convert. Many operations make one remote call and then one local store call; because
 * the remote call runs first, an exception from it means the local step never runs. Calls that
 * return an album also save it locally, and changeAlbumFolderName compares the stored album with
 * the new one to report a title change. Interactions come from the remote API and are cached when
 * online, and are read from that cache when offline.
 */
package album.repository

import exceptions.AlbumMissingException
import album.cache.AlbumCache
import album.remote.AlbumRemoteDataSource
import album.repository2.AlbumDataSource
import albums.repository.AlbumRepository
import albums.repository.PhotoRepository
import com.lorlera.android.core.domain.album.domain.entities.AlbumData
import com.lorlera.android.core.domain.album.domain.entities.AlbumEntity
import com.lorlera.android.core.domain.album.domain.entities.AlbumGuestInteraction
import com.lorlera.android.core.domain.album.domain.entities.AlbumInteraction
import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia
import com.lorlera.android.core.domain.album.domain.entities.AlbumResponse
import com.lorlera.android.core.domain.album.domain.entities.ChangeAlbumName
import com.lorlera.android.core.domain.album.domain.entities.Comment
import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.core.domain.album.domain.entities.Like
import com.lorlera.android.core.domain.album.domain.entities.LikeItemEntity
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.core.domain.album.domain.entities.UserAlbumsEntity
import com.lorlera.android.core.domain.album.domain.entities.AlbumEntityKt
import com.lorlera.android.lib_persistance.tables.albums.LocalAlbumEntity
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.base.interfaces.Converter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import okhttp3.MultipartBody

/**
 * phoneId and albumCodeFromSession are suspend providers that are invoked on every request, so
 * each call reads their current values rather than values captured at construction.
 */
class AlbumRepositoryImpl(
    private val remoteDS: AlbumRemoteDataSource,
    private val localDS: AlbumRepository,
    private val localInteractionDS: PhotoRepository,
    private val networkManager: NetworkManager,
    private val albumInteractionMapper: AlbumCache,
    private val phoneId: suspend () -> String,
    private val albumCodeFromSession: suspend () -> String
) : AlbumDataSource, Converter {

    override suspend fun getCurrentAlbum(): AlbumEntity {
        // first() takes only the album currently stored. When there is none, a plain Throwable is
        // thrown rather than an AlbumMissingException.
        val localAlbum = localDS.observeAlbums().first()
            ?: throw Throwable()
        return localAlbum.convert(AlbumEntity::class)
    }

    override suspend fun getUserPhone(): String? = localDS.getTitle()

    override suspend fun getUserAlbums(): UserAlbumsEntity {
        // If resolving the code throws AlbumMissingException, the request is still sent, with a
        // null country code. Any other exception propagates.
        val currentCode = try {
            getAlbumCode()
        } catch (exception: AlbumMissingException) {
            null
        }
        return remoteDS.getUserAlbums(
            countryCode = currentCode,
            token = phoneId()
        ).convert(UserAlbumsEntity::class)
    }

    /**
     * The phoneId parameter shadows the provider property of the same name, so the caller's value
     * is sent as the token and rootAlbumId is sent as the country code.
     */
    override suspend fun getUserAlbumsByPhone(rootAlbumId: String, phoneId: String): UserAlbumsEntity {
        return remoteDS.getUserAlbumsWithCountryCode(
            token = phoneId,
            countryCode = rootAlbumId
        ).convert(UserAlbumsEntity::class)
    }

    /**
     * The guest calls take the country code straight from the session provider, so a stored token
     * is not used here, unlike the calls that go through getAlbumCode.
     */
    override suspend fun getGuest(albumId: String): Guest {
        return remoteDS.getGuest(
            guestId = albumId,
            albumCode = phoneId(),
            countryCode = albumCodeFromSession()
        ).convert(Guest::class)
    }

    override suspend fun getGuestAt(albumId: String, customer: Int): Guest {
        return remoteDS.getGuestItems(
            guestId = albumId,
            albumCode = phoneId(),
            countryCode = albumCodeFromSession(),
            page = customer
        ).convert(Guest::class)
    }

    override suspend fun getGuestInteraction(
        albumId: String,
        customer: Int
    ): AlbumGuestInteraction {
        return remoteDS.getAlbumGuestInteractions(
            guestId = albumId,
            countryCode = albumCodeFromSession(),
            albumCode = phoneId(),
            page = customer
        ).convert(AlbumGuestInteraction::class)
    }

    override suspend fun isGuest(albumId: String): Boolean {
        return remoteDS.deleteAlbum(albumId, phoneId())
    }

    override suspend fun hasSession(): Boolean {
        return remoteDS.sendAlbumByEmail(getAlbumCode(), phoneId())
    }

    override suspend fun hasPendingUploads(): Boolean = localDS.hasPendingSync()

    override suspend fun isOffline(): Boolean = localDS.isLoggedIn()

    override suspend fun getAlbumIds(): List<String>? = localDS.getAlbumIds()

    override suspend fun isAlbumOwner(albumId: String): Boolean {
        return remoteDS.deleteCommentById(getAlbumCode(), phoneId(), albumId)
    }

    override suspend fun isSynced(): Boolean = localDS.hasLocalAlbums()

    override suspend fun getComments(albumId: String): List<CommentItem> {
        // Each remote item becomes a CommentItem. Its user stays null when the response has no
        // user.
        return remoteDS.getCommentsByPhotoId(getAlbumCode(), phoneId(), albumId).map {
            CommentItem(it.comment.convert(Comment::class), it.user?.convert(User::class))
        }
    }

    override suspend fun getCurrentAlbumId(): String? = localDS.getLastSyncTime()

    override suspend fun getSessionValue(): String? = localDS.getToken()

    override suspend fun getAlbumMedia(): AlbumMedia {
        return AlbumMedia(
            mediaList = remoteDS.getAlbumItems(
                countryCode = albumCodeFromSession(),
                albumCode = phoneId()
            ).map { it.convert(Media::class) }.toMutableList()
        )
    }

    override suspend fun getInteraction(id: Int): AlbumInteraction {
        // The source is chosen by connectivity at the moment of the call. The online path also
        // refreshes the local cache that the offline path reads.
        return if (networkManager.isInternetAvailable()) {
            getRemoteLocalInteraction(id)
        } else {
            getLocalAlbumInteraction(id)
        }
    }

    override suspend fun getAlbumMediaIds(): List<String>? = localDS.getPendingIds()

    override suspend fun getStoredIds(): List<String>? = localDS.getSelectedIds()

    override suspend fun getAlbumsAccount(): String? = localDS.getDefaultName()

    override fun getAlbums(): Flow<AlbumEntity> {
        return localDS.observeAlbums().filterNotNull().map { it.convert(AlbumEntity::class) }
    }

    override suspend fun getAlbumCurrenly(): String {
        // Formats the name and id as "name (id)". For example, name Holiday and id 42 give
        // "Holiday (42)". A null value is interpolated as the text null.
        return "${localDS.getDefaultName()} (${localDS.getCurrentAlbumId()})"
    }

    override suspend fun resume() {
        remoteDS.enableShareContent(getAlbumCode(), phoneId())
        localDS.onLogout()
    }

    override suspend fun revoke() {
        remoteDS.enableDownloads(getAlbumCode(), phoneId())
        localDS.markSynced()
    }

    override suspend fun refresh() {
        remoteDS.disableShareAlbum(getAlbumCode(), phoneId())
        localDS.scheduleSync()
    }

    override suspend fun allow(albumId: String, name: String, albumCode: String): Boolean {
        // Takes the code from the caller instead of getAlbumCode. It passes albumCode, albumId and
        // name in that order, without the phoneId provider.
        return remoteDS.deleteAlbumWithCountryCode(albumCode, albumId, name)
    }

    override suspend fun invalidate() {
        remoteDS.disableDownloads(getAlbumCode(), phoneId())
        localDS.refresh()
    }

    override suspend fun destroy() {
        remoteDS.disableShareContent(getAlbumCode(), phoneId())
        localDS.clearAlbums()
    }

    override suspend fun clearSession() {
        remoteDS.enableAlbumWebsite(getAlbumCode(), phoneId())
        localDS.reset()
    }

    override suspend fun syncAlbums() {
        remoteDS.unlockAlbum(getAlbumCode(), phoneId())
        localDS.clearCache()
    }

    override suspend fun setLikeUnlike(photoId: String): Like {
        return remoteDS.setLikeUnlike(
            countryCode = getAlbumCode(),
            albumCode = phoneId(),
            photoId = photoId
        ).convert(Like::class)
    }

    override suspend fun clearAlbums() {
        remoteDS.disableAlbumWebsite(getAlbumCode(), phoneId())
        localDS.close()
    }

    override suspend fun getComment(photoId: String, body: String): Comment {
        return remoteDS.insertCommentByPhotoId(
            photoId = photoId,
            countryCode = getAlbumCode(),
            text = body,
            albumCode = phoneId()
        ).convert(Comment::class)
    }

    override suspend fun clearLocalData() {
        remoteDS.enableShareAlbum(getAlbumCode(), phoneId())
        localDS.deleteAll()
    }

    override suspend fun disableAlbumWebSite() {
        remoteDS.lockAlbum(getAlbumCode(), phoneId())
        localDS.syncAlbums()
    }

    override suspend fun getLikes(photoId: String): List<LikeItemEntity> {
        return remoteDS.getLikesByPhotoId(
            countryCode = getAlbumCode(),
            photoId = photoId,
            albumCode = phoneId()
        ).map {
            // Copies the like fields one to one. The user is converted only when present.
            LikeItemEntity(it.id, it.guestId, it.photoId, it.date, it.user?.convert(User::class))
        }
    }

    override suspend fun isLiked(photoId: String): Boolean {
        return remoteDS.deletePhotoOrVideo(getAlbumCode(), phoneId(), photoId)
    }

    override suspend fun fetchAlbum(albumId: String): AlbumEntity {
        // A locally stored album wins. The remote lookup, which uses albumId as the album code,
        // runs only when the local lookup returns null.
        return (localDS.findAlbumById(albumId) ?: remoteDS.getAlbumWithCode(
            albumCode = albumId
        )).convert(AlbumEntity::class)
    }

    override suspend fun getCurrentAlbumResponse(): AlbumResponse {
        // The remote album is requested only when online, so remoteAlbum is null offline. A remote
        // exception propagates and does not fall back to the local album.
        val remoteAlbum = if (networkManager.isInternetAvailable()) {
            remoteDS.getCurrentAlbum(
                countryCode = albumCodeFromSession(),
                albumCode = phoneId()
            ).convert(AlbumEntity::class)
        } else {
            null
        }

        return if (remoteAlbum != null) {
            // changeAlbumFolderName runs before saveAlbum in also, so it compares against the
            // previously stored album. Saving first would make the titles always match and hide
            // any rename.
            changeAlbumFolderName(remoteAlbum)
                .also {
                    localDS.saveAlbum(
                        remoteAlbum.convert(LocalAlbumEntity::class)
                    )
                }
        } else {
            // Offline or no remote album: fall back to the locally stored one
            val localAlbum = localDS.observeAlbums().first()
                ?.convert(AlbumEntity::class)
                ?: throw Throwable()

            // The offline result is always a plain AlbumData, because no remote title is available
            // to compare.
            AlbumData(
                album = localAlbum
            )
        }
    }

    override suspend fun getAlbumResponse(albumName: String): AlbumResponse {
        return remoteDS
            .updateAlbumTitle(
                title = albumName,
                countryCode = getAlbumCode(),
                albumCode = phoneId()
            )
            .convert(AlbumEntity::class)
            .let { album ->
                changeAlbumFolderName(album).also {
                    // As in getCurrentAlbumResponse, the rename check reads the stored album
                    // before the renamed one replaces it.
                    localDS.saveAlbum(
                        album.convert(LocalAlbumEntity::class)
                    )
                }
            }
    }

    override suspend fun getAlbum(albumId: String): AlbumEntity {
        // albumId is sent as the URL path. The raw response is saved locally before being
        // converted to the returned AlbumEntity.
        return remoteDS.setAlbumUrlPath(
            urlPath = albumId,
            countryCode = getAlbumCode(),
            albumCode = phoneId()
        ).also {
            localDS.saveAlbum(
                it.convert(LocalAlbumEntity::class)
            )
        }.convert(AlbumEntity::class)
    }

    override suspend fun createAlbum(source: MultipartBody.Part): AlbumEntity {
        // Uploads the multipart part as the cover photo and stores the returned album the same way
        // as getAlbum.
        return remoteDS.updateCoverPhoto(
            mediaSource = source,
            countryCode = getAlbumCode(),
            albumCode = phoneId()
        ).also {
            localDS.saveAlbum(
                it.convert(LocalAlbumEntity::class)
            )
        }.convert(AlbumEntity::class)
    }

    // Reports a folder rename when the stored album is the same album but its title changed
    private suspend fun changeAlbumFolderName(response: AlbumEntity): AlbumResponse {
        // Only the current emission of the local store is read. A null here sends the method
        // straight to the AlbumData branch.
        val localAlbum = localDS.observeAlbums().first()?.convert(AlbumEntity::class)
        val localTitle = AlbumEntityKt.getAlbumTitle(localAlbum)
        val remoteTitle = AlbumEntityKt.getAlbumTitle(response)

        // A rename needs the same id and a different title. For example, stored id 7 titled Trip
        // with response id 7 titled Trip Spain gives ChangeAlbumName built from the two album
        // paths. A different id, no stored album, or an equal title gives AlbumData.
        return if (
            localAlbum == null
            || response.id != localAlbum.id
            || localTitle == remoteTitle
        ) {
            AlbumData(
                album = response
            )
        } else {
            ChangeAlbumName(
                oldNameWithDate = AlbumEntityKt.getAlbumPath(localAlbum),
                newNameWithDate = AlbumEntityKt.getAlbumPath(response),
                album = response
            )
        }
    }

    // Stored code if present and not empty, otherwise the one from the session
    private suspend fun getAlbumCode() =
        localDS.getToken()?.takeIf { it.isNotEmpty() } ?: albumCodeFromSession()

    /**
     * Looks up the cached interactions by code and id and maps them back through the AlbumCache. A
     * missing entry yields the empty interaction instead of null.
     */
    private suspend fun getLocalAlbumInteraction(id: Int): AlbumInteraction {
        return localInteractionDS.fetchItem(getAlbumCode(), id)
            ?.let { albumInteractionMapper.mapInteraction(id, it.interactions) }
            ?: createEmptyInteraction()
    }

    /**
     * This call passes phoneId before the album code, unlike most remote calls here. The converted
     * result is saved locally before it is returned.
     */
    private suspend fun getRemoteLocalInteraction(id: Int): AlbumInteraction {
        val albumCode = getAlbumCode()
        return remoteDS.getAlbumInteractions(phoneId(), albumCode, id)
            .convert(AlbumInteraction::class)
            .also { saveAlbumInteractionLocally(it, id) }
    }

    /**
     * The cache key is built from getAlbumCode and the id, which is the same pair
     * getLocalAlbumInteraction uses to read it back.
     */
    private suspend fun saveAlbumInteractionLocally(interaction: AlbumInteraction, id: Int) {
        localInteractionDS.saveItem(
            albumInteractionMapper.toLocal(getAlbumCode(), id, interaction.interactions)
        )
    }

    /**
     * Zero for both counts and an empty, mutable list, used whenever no cached interaction exists
     * offline.
     */
    private fun createEmptyInteraction() = AlbumInteraction(0, 0, ArrayList())
}
