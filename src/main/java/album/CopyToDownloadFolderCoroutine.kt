/*
 * Copies a media item's download URL into the download folder, under a relative path from the
 * album-name-with-date use case. It then emits either a media-path content state or a
 * not-downloaded error on the owner's state. All work goes through owner, not the receiver.
 */
package album

import album.download2.AlbumError
import album.download2.AlbumEvent
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.extensions.copyToDownloadFolder
import com.bravatec.android.lib.base.classes.ViewState

internal suspend fun AlbumContainerViewModelImpl.copyToDownloadFolderCoroutine(
    media: Media,
    owner: AlbumContainerViewModelImpl
) {
    owner.also { savedViewModel ->
        media.downloadUrl.takeIf { it.isNotEmpty() }?.let { downloadUrl ->
            val mediaRelativePath = savedViewModel.albumNameWithDateUseCaseOf().execute()
            // The first lambda receives the copied media's path, and the trailing lambda handles a
            // failed copy.
            downloadUrl.copyToDownloadFolder(
                mediaRelativePath,
                {
                    savedViewModel.emitViewStateFor(
                        savedViewModel.state,
                        viewData = ViewState.Content(AlbumEvent.MediaPathEvent(it))
                    )
                }
            ) {
                savedViewModel.emitViewStateFor(
                    savedViewModel.state,
                    viewData = ViewState.Error(AlbumError.MediaNotDownloaded)
                )
            }
        } ?: run {
            // Runs whenever the let chain yields null, which includes an empty downloadUrl.
            savedViewModel.state.c(ViewState.Error(AlbumError.MediaNotDownloaded))
        }
    }
}
