/*
 * Contract for state that the album container's tabs share through one view model. Screen state
 * sits in a MutableSharedFlow that any holder can emit into, beside an optional events flow.
 * Getter and setter pairs hold the album id, name, preview mode, media to download, current event
 * and container callbacks. Loading and download calls report back through callbacks instead of
 * return values.
 */
package album

import album.download2.PaginationState
import album.interaction.AlbumDataSource
import android.net.Uri
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.features.feature.album.presentation.model.Country
import com.lorlera.android.features.feature.album.presentation.model.albumContainer.AlbumContainerEvents
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** The album container's view model shared by its grid, feed and activity tabs. */
interface AlbumContainerViewModel {
    /**
     * Nullable, and setEvents accepts null too, so callers must handle the absent case.
     */
    fun getEventsChannel(): SharedFlow<AlbumContainerEvents>?
    fun getState(): MutableSharedFlow<ViewState>
    fun canShareMedia(): Boolean
    fun canDownloadMedia(): Boolean
    fun setInitialized(initialized: Boolean)
    fun isInitialized(): Boolean
    fun fetchDataIfNeeded(onDataFetched: () -> Unit)
    fun refreshData(onDataFetched: () -> Unit)
    fun fetchInteractionsIfNeeded()
    fun downloadMediaToSession(media: Media)
    fun downloadMedia(media: Media)
    /**
     * These three take a media id and a suspending onLoadingVisible callback, so a loading
     * indicator can be switched from inside a coroutine. Only cancellableDownload also reports
     * completion, through onDone.
     */
    fun cancellableDownload(mediaId: String, onLoadingVisible: suspend (Boolean) -> Unit, onDone: () -> Unit)
    fun cancellableLaunchDownload(mediaId: String, onLoadingVisible: suspend (Boolean) -> Unit)
    fun launchCancellable(mediaId: String, onLoadingVisible: suspend (Boolean) -> Unit)
    fun likeUnlike(mediaId: String)
    fun unhideComment(commentId: String)
    fun unhideContent(mediaId: String)
    fun unhideGuest(guestId: String)
    fun setEvents(events: SharedFlow<AlbumContainerEvents>?)
    fun setAlbumName(name: String)
    fun getAlbumName(): String
    fun getDownloadUri(downloadId: Long): Uri
    fun getDefaultAlbumNameProvider(): PaginationState
    fun getAlbumNameOrDefault(): PaginationState
    fun logOut()
    fun isAlbumOwner(): Boolean
    fun getContainerCallbacks(): AlbumDataSource?
    fun setContainerCallbacks(containerCallbacks: AlbumDataSource?)
    fun getMediaIdToDownload(): String
    fun setMediaIdToDownload(mediaId: String)
    fun getCountry(): Country
    fun getUserImageName(): String
    fun setUserImageName(name: String)
    fun getUserId(): String
    fun getUserName(): String
    fun getUserAvatarUrl(): String
    fun setAlbumId(id: String)
    fun getAlbumId(): String
    fun hasAlbumId(): Boolean
    fun setPreviewMode(isPreview: Boolean)
    fun isPreviewMode(): Boolean
    fun emitContainerEvent(eventType: AlbumContainerEvents.ViewEvent)
    fun clearLikedMediaIds()
    /**
     * Liked media ids are Long here, while likeUnlike takes a String media id, so callers convert
     * between the two.
     */
    fun removeLikedMediaId(mediaId: Long)
    fun toggleLikedMediaId(mediaId: Long): Boolean
    fun getCurrentEvent(): AlbumContainerEvents.ScreenOrigin?
    fun setCurrentEvent(currentEvent: AlbumContainerEvents.ScreenOrigin?)
}
