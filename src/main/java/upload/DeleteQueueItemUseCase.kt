/*
 * Removes a local upload queue item; invoke delegates to deleteQueueItem.
 */
package upload

import app.album.localqueue.LocalQueueItem

interface DeleteQueueItemUseCase {
    suspend fun deleteQueueItem(queueItem: LocalQueueItem)

    suspend operator fun invoke(queueItem: LocalQueueItem) = deleteQueueItem(queueItem)
}
