/*
 * Handles a failed hide by resetting the callback flag and emitting an error from toAlbumError,
 * with ContentNotHidden as fallback.
 */
package album

import album.download2.AlbumError
import com.bravatec.android.lib.base.classes.ViewState

internal suspend fun AlbumContainerViewModelImpl.hideContentErrorHandler(
    error: Throwable,
    callback: suspend (Boolean) -> Unit,
    viewModel: AlbumContainerViewModelImpl
) {
    callback(false)
    viewModel.state.c(
        ViewState.Error(
            viewModel.toAlbumError(
                error,
                AlbumError.ContentNotHidden
            )
        )
    )
}
