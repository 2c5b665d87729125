package album.media

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import album.download2.DownloadInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the current download information and offers helpers to observe and reset it.
 *
 */
interface DownloadAlbumObserver {
  /**
   * A null value means there is no current download. Collectors skip it without invoking any
   * callback.
   */
  val downloadInfoFlow: MutableStateFlow<DownloadInfo?>

  /**
   * Collects & handles the emitted values of [DownloadAlbumObserver.downloadInfoFlow] state flow.
   *
   * @receiver The lifecycle owner for controlling the coroutine execution.
   * @param onCurrentDownloadInfoReceived Callback invoked whenever download information is
   * received.
   * @param onIdleState Callback invoked when the download state is [DownloadState.IDLE].
   * @param onDownloadingState Callback invoked when the download state is [DownloadState.DOWNLOADING]
   * with the current [DownloadInfo].
   * @param onCancelledState Callback invoked when the download state is [DownloadState.CANCELLED]
   * with the current [DownloadInfo].
   * @param onNetworkErrorState Callback invoked when the download state is [DownloadState.NETWORK_ERROR]
   * with the current [DownloadInfo].
   * @param onCompletedState Callback invoked when the download state is [DownloadState.COMPLETED]
   * with the current [DownloadInfo].
   */
  fun LifecycleOwner.collectCurrentDownloadInfo(
    onCurrentDownloadInfoReceived: ((DownloadInfo) -> Unit),
    onIdleState: () -> Unit,
    onDownloadingState: (DownloadInfo) -> Unit,
    onCancelledState: (DownloadInfo) -> Unit,
    onNetworkErrorState: (DownloadInfo) -> Unit,
    onCompletedState: (DownloadInfo) -> Unit,
  ) {
    // Collection stops when the lifecycle drops below STARTED and restarts when it returns. The
    // state flow then replays its latest value, so callbacks can fire again for the same info.
    lifecycleScope.launch(Dispatchers.Main) {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        downloadInfoFlow.collect { downloadInfo ->
          downloadInfo?.let {
            // Runs for every non-null value, always before the state-specific callback.
            onCurrentDownloadInfoReceived(it)

            when (downloadInfo.state) {
              // Only the idle callback receives no download info.
              DownloadInfo.DownloadState.IDLE -> onIdleState()
              DownloadInfo.DownloadState.DOWNLOADING -> onDownloadingState(downloadInfo)
              DownloadInfo.DownloadState.CANCELLED -> onCancelledState(downloadInfo)
              DownloadInfo.DownloadState.NETWORK_ERROR -> onNetworkErrorState(downloadInfo)
              DownloadInfo.DownloadState.COMPLETED -> onCompletedState(downloadInfo)
            }
          }
        }
      }
    }
  }

  /**
   * Resets the current download information.
   */
  fun clearDownloadInfo() {
    // Collectors ignore null, so clearing triggers no callback.
    downloadInfoFlow.value = null
  }
}
