/*
 * Returns a queued upload by numeric id, or null.
 */
package upload

import app.album.localqueue.LocalQueueItem

interface GetQueueItemByIdUseCase {
    suspend fun getQueueItemById(id: Long): LocalQueueItem?

    suspend operator fun invoke(id: Long) = getQueueItemById(id)
}
