/*
 * Single suspend call taking the queued item and a suspend block.
 */
package app.upload.video

import app.album.localqueue.LocalQueueItem

/** Trims a queued video into its processed file on the device. */
interface VideoProcessorManager {
    suspend fun processVideo(item: LocalQueueItem, block: suspend () -> Unit)
}
