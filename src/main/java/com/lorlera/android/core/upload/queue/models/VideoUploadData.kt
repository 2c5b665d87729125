/*
 * Holds a queued video upload and passes it between Android components as a Parcelable. The outer
 * object writes its own longs and embeds the nested Video and Session records inline in one Parcel
 * stream. Each class's Parcel constructor must read fields in exactly the order its writeToParcel
 * writes them, or later fields are read from the wrong offsets.
 */
package com.lorlera.android.core.upload.queue.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class VideoUploadData(
    val queueItemId: Long = System.currentTimeMillis(),
    val video: Video,
    val thumbnailFrameInterval: Long,
    val session: Session
): Parcelable {

    class Video(
        val uri: Uri,
        val trimStartInMillis: Long,
        val trimEndInMillis: Long,
        val outputPath: String
    ): Parcelable {

        companion object CREATOR : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(parcel)
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads back what writeToParcel wrote, in the same order; the !! throws
         * NullPointerException if the uri or path was written as null.
         */
        constructor(parcel: Parcel): this(
            uri = parcel.readParcelable(Video::class.java.classLoader)!!,
            trimStartInMillis = parcel.readLong(),
            trimEndInMillis = parcel.readLong(),
            outputPath = parcel.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uri, flags)
            dest.writeLong(trimStartInMillis)
            dest.writeLong(trimEndInMillis)
            dest.writeString(outputPath)
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    class Session(
        val domain: String,
        val userId: String,
        val phoneId: String,
        val albumCode: String,
        val albumName: String
    ): Parcelable {

        companion object CREATOR : Parcelable.Creator<Session> {
            override fun createFromParcel(parcel: Parcel): Session {
                return Session(parcel)
            }

            override fun newArray(size: Int): Array<Session?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads the five strings in the order written below; any null string throws at its !!.
         */
        constructor(parcel: Parcel): this(
            domain = parcel.readString()!!,
            userId = parcel.readString()!!,
            phoneId = parcel.readString()!!,
            albumCode = parcel.readString()!!,
            albumName = parcel.readString()!!
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(domain)
            dest.writeString(userId)
            dest.writeString(phoneId)
            dest.writeString(albumCode)
            dest.writeString(albumName)
        }

        override fun describeContents(): Int {
            return 0
        }

    }

    companion object CREATOR : Parcelable.Creator<VideoUploadData> {
        override fun createFromParcel(parcel: Parcel): VideoUploadData {
            return VideoUploadData(parcel)
        }

        override fun newArray(size: Int): Array<VideoUploadData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The nested records are read directly through their CREATORs because writeToParcel writes
     * them inline with no class-name header, so readParcelable would misread the stream.
     */
    constructor(parcel: Parcel) : this(
        queueItemId = parcel.readLong(),
        video = Video.createFromParcel(parcel),
        thumbnailFrameInterval = parcel.readLong(),
        session = Session.createFromParcel(parcel)
    ) {

    }

    /**
     * This order (id, video, interval, session) is the contract the Parcel constructor above
     * relies on.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(queueItemId)
        video.writeToParcel(dest, flags)
        dest.writeLong(thumbnailFrameInterval)
        session.writeToParcel(dest, flags)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

}
