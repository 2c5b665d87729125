/*
 * Enum of two album content kinds, made Parcelable by hand by writing the constant's name and
 * reading it back.
 */
package com.lorlera.android.features.feature.album.presentation.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class AlbumInfoType : Parcelable {
    ALBUM_CONTENT, USER_CONTENT;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class ParcelCreator : Parcelable.Creator<AlbumInfoType> {
        /**
         * Throws if the parcel holds null or a name that is not one of the constants.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<AlbumInfoType?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Parcelable lookup expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AlbumInfoType> = ParcelCreator()
    }
}
