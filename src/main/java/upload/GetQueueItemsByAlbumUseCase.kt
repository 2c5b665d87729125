/*
 * Lists local upload queue items; no album argument is passed.
 */
package upload

import app.album.localqueue.LocalQueueItem

interface GetQueueItemsByAlbumUseCase {
    suspend fun getQueueItemsByAlbum(): List<LocalQueueItem>

    suspend operator fun invoke() = getQueueItemsByAlbum()
}
