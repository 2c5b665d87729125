/*
 * Writes a changed upload queue item back, called as a function.
 */
package upload

import app.album.localqueue.LocalQueueItem

interface UpdateQueueItemUseCase {
    suspend operator fun invoke(localQueueItem: LocalQueueItem)
}
