/*
 * Packages a queue item id with the photo to upload and the session it belongs to, so all three
 * can travel together in one Parcel. The outer writer writes the id and then lets Photo and
 * Session append their own fields to the same parcel. The creator reads them back in exactly that
 * order by calling the nested creators directly. A Photo may hold a file, a URI, both or neither.
 */
package com.lorlera.android.core.upload.queue.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

class PhotoUploadData(
    val queueItemId: Long,
    val photo: Photo,
    val session: Session
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format: createFromParcel reads the long first, then Photo, then
     * Session, so reordering either side corrupts everything after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(queueItemId)
        // Nested objects are written inline with no type marker or null flag, which is why the
        // creator calls Photo.CREATOR itself instead of readParcelable.
        photo.writeToParcel(out, flags)
        session.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<PhotoUploadData> {
        override fun createFromParcel(parcel: Parcel): PhotoUploadData {
            return PhotoUploadData(
                queueItemId = parcel.readLong(),
                photo = Photo.CREATOR.createFromParcel(parcel),
                session = Session.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<PhotoUploadData?> {
            return arrayOfNulls(size)
        }
    }

    class Photo(
        var file: File? = null,
        val uri: Uri? = null
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The File goes through Java serialization and the Uri as a parcelable; both may be
            // null, and the reader casts back to File? and loads the Uri with this class's loader.
            out.writeSerializable(file)
            out.writeParcelable(uri, flags)
        }

        companion object CREATOR : Parcelable.Creator<Photo> {
            override fun createFromParcel(parcel: Parcel): Photo {
                return Photo(
                    file = parcel.readSerializable() as File?,
                    uri = parcel.readParcelable(Photo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Photo?> {
                return arrayOfNulls(size)
            }
        }
    }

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
