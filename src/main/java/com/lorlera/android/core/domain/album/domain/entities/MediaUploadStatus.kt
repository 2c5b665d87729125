package com.lorlera.android.core.domain.album.domain.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * state and progress can change after construction. queueItemId and fatalType cannot.
 */
@Parcelize
class MediaUploadStatus(
    val queueItemId: Long? = null,
    var state: State,
    var progress: Int = 0,
    val fatalType: FatalType? = null
) : Parcelable {

    /**
     * The nested enums are parcelable in their own right, not only as fields.
     */
    @Parcelize
    enum class State : Parcelable {
        INDETERMINATE,
        IN_PROGRESS,
        POSTING,
        COMPLETED,
        ERROR,
        FINISHED
    }

    fun isIndeterminate(): Boolean = state == State.INDETERMINATE

    fun isInProgress(): Boolean = state == State.IN_PROGRESS

    fun isPosting(): Boolean = state == State.POSTING

    fun isCompleted(): Boolean = state == State.COMPLETED

    fun isError(): Boolean = state == State.ERROR

    @Parcelize
    enum class FatalType : Parcelable {
        USER_ERROR,
        ALBUM_ERROR,
        ITEM_ERROR
    }
}
