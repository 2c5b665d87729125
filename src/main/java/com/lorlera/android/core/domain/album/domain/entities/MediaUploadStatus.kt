/*
 * Tracks the state, progress and failure kind of one upload and implements Parcelable by hand. The
 * parcel holds, in order, the nullable queue id, the state name, the progress int and the fatal
 * type name or null. createFromParcel reads back in that same order, so both methods must change
 * together.
 */
package com.lorlera.android.core.domain.album.domain.entities

import android.os.Parcel
import android.os.Parcelable

class MediaUploadStatus(
    val queueItemId: Long? = null,
    var state: State,
    var progress: Int = 0,
    val fatalType: FatalType? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue records a type tag, so a null queue id survives and is restored by readValue.
        dest.writeValue(queueItemId)
        dest.writeString(state.name)
        dest.writeInt(progress)
        dest.writeString(fatalType?.name)
    }

    companion object CREATOR : Parcelable.Creator<MediaUploadStatus> {
        /**
         * A missing state string fails the !! check, while a null fatal name stays null.
         */
        override fun createFromParcel(source: Parcel) = MediaUploadStatus(
            source.readValue(Long::class.java.classLoader) as Long?, State.valueOf(source.readString()!!),
            source.readInt(), source.readString()?.let { FatalType.valueOf(it) }
        )

        override fun newArray(size: Int) = arrayOfNulls<MediaUploadStatus>(size)
    }

    enum class State : Parcelable {
        INDETERMINATE,
        IN_PROGRESS,
        POSTING,
        COMPLETED,
        ERROR,
        FINISHED;

        override fun describeContents(): Int = 0

        /**
         * Each enum writes only its name and is rebuilt with valueOf, which throws on an unknown
         * name, so renaming a constant breaks reading it back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<State>(size)
        }
    }

    fun isIndeterminate(): Boolean = state == State.INDETERMINATE

    fun isInProgress(): Boolean = state == State.IN_PROGRESS

    fun isPosting(): Boolean = state == State.POSTING

    fun isCompleted(): Boolean = state == State.COMPLETED

    fun isError(): Boolean = state == State.ERROR

    enum class FatalType : Parcelable {
        USER_ERROR,
        ALBUM_ERROR,
        ITEM_ERROR;

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        companion object CREATOR : Parcelable.Creator<FatalType> {
            override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<FatalType>(size)
        }
    }
}
