/*
 * Handles a failed deletion by clearing the callback flag and emitting an error, mapped by
 * toAlbumError with DeleteMediaNotDone as fallback.
 */
package album

import album.download2.AlbumError
import com.bravatec.android.lib.base.classes.ViewState

internal suspend fun AlbumContainerViewModelImpl.deleteImageOrVideoErrorHandler(
    error: Throwable,
    callback: suspend (Boolean) -> Unit,
    viewModel: AlbumContainerViewModelImpl
) {
    // Balances the callback(true) that is left unbalanced when the delete use case throws.
    callback(false)
    viewModel.state.c(
        ViewState.Error(
            viewModel.toAlbumError(
                error,
                AlbumError.DeleteMediaNotDone
            )
        )
    )
}
