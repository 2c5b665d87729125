package app.upload

import app.album.localqueue.LocalQueueItem
import local.session.LocalSessionDao
import app.store.EntityStore

/**
 * Concrete implementation of [LocalUploadDataSource] backed by a local queue store.
 * Bridges queue persistence operations with session retrieval for the upload subsystem.
 *
 * @param uploadQueueDao entity store used to insert, update, delete, and query [LocalQueueItem] records by name or identifier.
 * @param sessionDao provider used to fetch the current session's album code.
 */
class UploadRepositoryImpl(
    private val uploadQueueDao: EntityStore,
    private val sessionDao: LocalSessionDao
) : LocalUploadDataSource {

    /** Retrieves a single local queue item by name. */
    override suspend fun findByKey(key: String): LocalQueueItem? =
        uploadQueueDao.findFirstByName(key)

    /** Inserts a new record into the local upload queue store. */
    override suspend fun insert(queueItem: LocalQueueItem) {
        // Nothing here checks for an existing record with the same name. findByKey returns only
        // the first match, while findAllByKey returns every one.
        uploadQueueDao.save(queueItem)
    }

    /** Updates an existing record in the local upload queue store. */
    override suspend fun update(queueItem: LocalQueueItem) {
        // Items are passed to the store as given. This class never reads or sets the session album
        // code on them.
        uploadQueueDao.update(queueItem)
    }

    /** Deletes a record from the local upload queue store. */
    override suspend fun delete(queueItem: LocalQueueItem) {
        uploadQueueDao.delete(queueItem)
    }

    /** Returns the album code of the current session. */
    override suspend fun getCurrentSessionId(): String? =
        sessionDao.getAlbumCode()

    /** Retrieves a local queue item record by its identifier. */
    override suspend fun findById(id: Long): LocalQueueItem? =
        uploadQueueDao.findById(id)

    /** Returns all records in the local upload queue matching the provided name. */
    override suspend fun findAllByKey(key: String): List<LocalQueueItem> =
        uploadQueueDao.findAllByName(key)
}
