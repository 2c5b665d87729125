/*
 * Mutable guest record that Android can parcel. writeToParcel writes the ten fields in declaration
 * order, and GuestParcelCreator reads them back in that same order, so any field change must touch
 * both. CREATOR exposes the creator to the framework.
 */
package com.lorlera.android.multi.multi.home.presentation.model.guest

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class Guest(
    var id: String,
    var name: String,
    var valid: String,
    var smallAvatarUrl: String?,
    var role: String,
    var numPhotos: String,
    var numLikes: String,
    var numComments: String,
    var numVideos: String,
    var isHidden: Boolean
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(valid)
        out.writeString(smallAvatarUrl)
        out.writeString(role)
        out.writeString(numPhotos)
        out.writeString(numLikes)
        out.writeString(numComments)
        out.writeString(numVideos)
        // Written as 1 or 0; the reader treats any non-zero int as true.
        out.writeInt(if (isHidden) 1 else 0)
    }

    class GuestParcelCreator : Parcelable.Creator<Guest> {
        override fun createFromParcel(parcel: Parcel): Guest {
            // Only smallAvatarUrl is read as nullable; every other read uses !!, which throws if a
            // null string was written.
            return Guest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Guest?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Guest> = GuestParcelCreator()
    }
}
