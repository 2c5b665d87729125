/*
 * Turns integer progress reports into background work: each call launches its own IO coroutine,
 * which builds one in-progress status and sends it through ProgressUpdateContinuation.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.UploadStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProgressCallback(
    private val onStatus: (UploadStatus) -> Unit,
    private val item: LocalQueueItem
) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        CoroutineScope(Dispatchers.IO).launch { ProgressUpdateContinuation(onStatus, item, progress)() }
    }
}
