/*
 * Closed set of upload statuses, each keyed by a queue item id. Any and NeedsFetch are singletons,
 * Photo and Video carry per-item state, and Error carries an optional fatal category.
 */
package com.lorlera.android.core.upload.queue.models

import com.lorlera.android.core.upload.api.domain.entities.MediaEntity

sealed class UploadingStatus(val queueItemId: Long) {

    /**
     * The id -1 marks no specific item; Error defaults to -1 as well, so a check on the id alone
     * cannot tell these apart.
     */
    data object Any : UploadingStatus(-1)
    data object NeedsFetch : UploadingStatus(-1)
    class Photo(
        queueItemId: Long,
        val state: State,
        val localImagePath: String = "",
        val remoteMedia: MediaEntity? = null
    ) : UploadingStatus(queueItemId)

    class Video(
        queueItemId: Long,
        val state: State,
        val imagePath: String = "",
        val videoPath: String = "",
        val progress: Int = 0
    ) : UploadingStatus(queueItemId)

    class Error(
        queueItemId: Long = -1,
        val fatalType: FatalType? = null
    ) : UploadingStatus(queueItemId)

    /**
     * There is no ERROR or FINISHED value here; failures are modelled by the Error subtype
     * instead.
     */
    enum class State {
        INDETERMINATE,
        IN_PROGRESS,
        POSTING,
        COMPLETED
    }

    enum class FatalType {
        USER_ERROR,
        ALBUM_ERROR,
        ITEM_ERROR
    }
}
