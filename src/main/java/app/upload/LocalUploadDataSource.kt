/*
 * Suspend calls over the upload queue rows: lookups by key or row id, plus insert, update and
 * delete.
 */
package app.upload

import app.album.localqueue.LocalQueueItem

/** Local store of the upload queue rows, and the album code of the current session. */
interface LocalUploadDataSource {
    /**
     * Null means no row matches the key.
     */
    suspend fun findByKey(key: String): LocalQueueItem?
    suspend fun insert(queueItem: LocalQueueItem)
    suspend fun update(queueItem: LocalQueueItem)
    suspend fun delete(queueItem: LocalQueueItem)
    suspend fun getCurrentSessionId(): String?
    suspend fun findById(id: Long): LocalQueueItem?
    suspend fun findAllByKey(key: String): List<LocalQueueItem>
}
