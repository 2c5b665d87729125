/*
 * Describes the upload of one queue item: its session, date, media type, paths and optional remote
 * media. state and progress are mutable, so one instance can be updated in place as the upload
 * advances.
 */
package com.lorlera.android.core.upload.queue.models

import com.lorlera.android.core.upload.api.domain.entities.MediaEntity

class UploadStatus(
    val queueItemId: Long?,
    val phoneId: String = "",
    val albumCode: String = "",
    val date: String = "",
    val type: Type,
    var state: State,
    var progress: Int = 0,
    val imagePath: String = "",                //Holder of the image
    val videoPath: String = "",
    val fatalType: FatalType? = null,
    val remoteMedia: MediaEntity? = null
) {

    /**
     * Compared with UploadingStatus.State, this adds ERROR and FINISHED.
     */
    enum class State {
        INDETERMINATE, IN_PROGRESS, POSTING, COMPLETED, ERROR, FINISHED
    }

    enum class Type {
        PHOTO, VIDEO, UNKNOWN
    }

    enum class FatalType {
        USER_ERROR, ALBUM_ERROR, ITEM_ERROR
    }
}
