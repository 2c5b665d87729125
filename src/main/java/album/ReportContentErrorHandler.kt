package album

import album.download2.AlbumError
import com.bravatec.android.lib.base.classes.ViewState

// Reports the failed result, then publishes the mapped error as the view state.
class ReportContentErrorHandler(
    private val onResult: suspend (Boolean) -> Unit,
    private val viewModel: AlbumContainerViewModelImpl
) {

    /**
     * The caller always receives false before the error view state is emitted, whatever the
     * throwable was.
     */
    suspend operator fun invoke(e: Throwable) {
        onResult(false)
        viewModel.state.emit(
            ViewState.Error(
                viewModel.mapError(
                    e,
                    AlbumError.ContentNotReported
                )
            )
        )
    }

}
