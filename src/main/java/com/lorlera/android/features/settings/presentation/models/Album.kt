/*
 * Holds one album's details and makes them Parcelable so they can travel in Bundles and Intents.
 * writeToParcel writes the fourteen fields in declaration order, and AlbumCreator.createFromParcel
 * reads them back in that same order, so both lists must change together. The two Booleans travel
 * as ints.
 */
package com.lorlera.android.features.settings.presentation.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class Album(
    val id: String,
    val name: String,
    val partnerName: String,
    val title: String,
    val valid: Int,
    val image: String?,
    val downloadPhotos: String,
    val sharePhotos: String,
    val shareAlbum: String,
    var fullUrl: String,
    var urlPath: String,
    val isCustomDomain: Boolean,
    val customDomain: String?,
    val isWebsiteEnabled: Boolean
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Album> = AlbumCreator()
    }

    class AlbumCreator : Parcelable.Creator<Album> {

        /**
         * Every string except image and customDomain is read with !!, so a null in any of those
         * positions throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): Album = Album(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<Album?> = arrayOfNulls(size)
    }

    /**
     * No file descriptors are written, so no flags are reported.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(partnerName)
        out.writeString(title)
        out.writeInt(valid)
        out.writeString(image)
        out.writeString(downloadPhotos)
        out.writeString(sharePhotos)
        out.writeString(shareAlbum)
        out.writeString(fullUrl)
        out.writeString(urlPath)
        // Written as 1 or 0; on reading, any nonzero int counts as true.
        out.writeInt(if (isCustomDomain) 1 else 0)
        out.writeString(customDomain)
        out.writeInt(if (isWebsiteEnabled) 1 else 0)
    }
}
