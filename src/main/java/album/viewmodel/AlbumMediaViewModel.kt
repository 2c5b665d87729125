/*
 * Contract between the media detail slider and its view model. The screen calls these methods with
 * the shown item's id and reads outcomes from viewState, which it can also write because it is
 * exposed as MutableLiveData. dispatcher has the AlbumDataSource type, which the album module
 * registers once per process.
 */
package album.viewmodel

import album.interaction.AlbumDataSource
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.features.feature.album.presentation.model.Country

/** The media detail slider's view model: likes, comments, download, delete, hide/report of one media item. */
interface AlbumMediaViewModel {
    val viewState: MutableLiveData<ViewState>
    val dispatcher: AlbumDataSource
    val userId: String
    fun canShareMedia(): Boolean
    fun copyToDownloadFolder(media: Media)
    fun showToast(mediaId: String?)
    fun hideContent(mediaId: String)
    /**
     * Ids come in two forms here: this method, onMediaOpened and isMediaDownloaded take a Long
     * media id, and the others take a String one.
     */
    fun getMediaUri(id: Long): Uri?
    fun refreshLikesData(mediaId: String)
    fun canDownloadMedia(): Boolean
    fun refreshCommentsData(mediaId: String)
    fun unhideContent(mediaId: String)
    fun downloadMedia(media: Media)
    fun reportContent(mediaId: String, onDone: () -> Unit)
    fun getMediaTitle(): String?
    fun likeUnlike(mediaId: String)
    fun onMediaOpened(mediaId: Long)
    fun logOut()
    fun isAlbumOwner(): Boolean
    fun unhideGuest(guestId: String)
    fun deleteImageOrVideo(mediaId: String)
    fun isMediaDownloaded(mediaId: Long): Boolean
    fun getCountry(): Country
}
