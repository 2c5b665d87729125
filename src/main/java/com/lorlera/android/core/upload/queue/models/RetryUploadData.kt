/*
 * Parcels a queue item id together with its session and no media, using the same layout as
 * PhotoUploadData without the photo: a long, then two strings. The creator rebuilds the session by
 * calling Session.CREATOR directly on the same parcel.
 */
package com.lorlera.android.core.upload.queue.models

import android.os.Parcel
import android.os.Parcelable

class RetryUploadData(
    val queueItemId: Long,
    val session: Session
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The reader expects the long before the session strings; changing the order here without
     * changing createFromParcel breaks unparceling.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(queueItemId)
        session.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<RetryUploadData> {
        override fun createFromParcel(parcel: Parcel): RetryUploadData {
            return RetryUploadData(
                queueItemId = parcel.readLong(),
                session = Session.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<RetryUploadData?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This is a separate type from PhotoUploadData.Session even though the two share fields and
     * wire layout, so one cannot be passed where the other is expected.
     */
    class Session(
        val phoneId: String,
        val albumCode: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(phoneId)
            out.writeString(albumCode)
        }

        companion object CREATOR : Parcelable.Creator<Session> {
            /**
             * Both strings come from non-null properties, so a null read here means the parcel is
             * misaligned and the assertion throws.
             */
            override fun createFromParcel(parcel: Parcel): Session {
                return Session(
                    phoneId = parcel.readString()!!,
                    albumCode = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Session?> {
                return arrayOfNulls(size)
            }
        }
    }
}
