/*
 * Finds a queued upload by its remote id string, or null; invoke forwards.
 */
package upload

import app.album.localqueue.LocalQueueItem

interface QueueItemByRemoteIdProvider {
    suspend fun getQueueItemByRemoteId(remoteId: String): LocalQueueItem?

    suspend operator fun invoke(remoteId: String) = getQueueItemByRemoteId(remoteId)
}
