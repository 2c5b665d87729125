/*
 * Adds one item to the local upload queue, called as a function.
 */
package upload

import app.album.localqueue.LocalQueueItem

interface InsertQueueItemUseCase {
    suspend operator fun invoke(localQueueItem: LocalQueueItem)
}
