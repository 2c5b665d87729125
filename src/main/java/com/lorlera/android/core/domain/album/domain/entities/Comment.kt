/*
 * Holds one comment on a photo and makes it Parcelable by writing seven nullable strings followed
 * by isHidden as an int.
 */
package com.lorlera.android.core.domain.album.domain.entities

import android.os.Parcel
import android.os.Parcelable

class Comment(
    val id: String?,
    val guestId: String?,
    val photoId: String?,
    val comment: String?,
    val valid: String?,
    val date: String?,
    val updateDate: String?,
    var isHidden: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(guestId)
        dest.writeString(photoId)
        dest.writeString(comment)
        dest.writeString(valid)
        dest.writeString(date)
        dest.writeString(updateDate)
        // isHidden is stored as 1 or 0, and createFromParcel turns any nonzero int back into true.
        dest.writeInt(if (isHidden) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Comment> = Creator()
    }

    class Creator : Parcelable.Creator<Comment> {
        /**
         * This reads the fields in exactly the order writeToParcel wrote them. Reordering either
         * side would shift every string into the wrong property.
         */
        override fun createFromParcel(source: Parcel): Comment {
            return Comment(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
