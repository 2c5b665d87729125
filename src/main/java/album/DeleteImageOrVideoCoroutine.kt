/*
 * Deletes a media item by id, then removes it through containerCallbacks or emits a
 * DeleteMediaNotDone error.
 */
package album

import album.download2.AlbumError
import com.bravatec.android.lib.base.classes.ViewState

internal suspend fun AlbumContainerViewModelImpl.deleteImageOrVideoCoroutine(
    callback: suspend (Boolean) -> Unit,
    viewModel: AlbumContainerViewModelImpl,
    mediaId: String
) {
    // The callback is set true before the use case and false after it. An exception from execute
    // skips the false call.
    callback(true)
    val isOk = viewModel.deletePhotoOrVideoUseCaseOf().execute(mediaId)
    callback(false)
    if (isOk) {
        viewModel.containerCallbacks?.deleteMedia(mediaId)
    } else {
        viewModel.state.c(ViewState.Error(AlbumError.DeleteMediaNotDone))
    }
}
