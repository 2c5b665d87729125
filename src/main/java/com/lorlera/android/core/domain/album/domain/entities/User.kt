/*
 * Holds one user's profile, status code and notification flags, and moves them between Android
 * components as a Parcelable. The Parcel constructor must read fields in exactly the order
 * writeToParcel writes them, and CREATOR rebuilds each instance through that constructor.
 */
package com.lorlera.android.core.domain.album.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class User(
    val id: Int,
    var name: String,
    val isValid: Int,
    val urlSmall: String?,
    val isExcluded: Boolean,
    var avatarUrl: String?,
    val receiveUploadNotifications: Boolean,
    val receiveCommentNotifications: Boolean,
    val receiveLikeNotifications: Boolean,
    var isHidden: Boolean,
) : Parcelable {

    /**
     * Compares the decimal text of the int status, so isValid 1 counts as valid only when
     * UserStatus.VALID.value is exactly "1".
     */
    fun hasValidStatus() = isValid.toString() == UserStatus.VALID.value

    /**
     * Each read must line up with a write in writeToParcel. A null name in the parcel fails the !!
     * check and throws.
     */
    constructor(source: Parcel) : this(
        source.readInt(),
        source.readString()!!,
        source.readInt(),
        source.readString(),
        source.readInt() != 0,
        source.readString(),
        source.readInt() != 0,
        source.readInt() != 0,
        source.readInt() != 0,
        source.readInt() != 0
    )

    override fun describeContents() = 0

    /**
     * Booleans are written as 1 or 0 and read back as any nonzero int meaning true. Adding a field
     * means adding it at the same position on both sides.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(name)
        writeInt(isValid)
        writeString(urlSmall)
        writeInt((if (isExcluded) 1 else 0))
        writeString(avatarUrl)
        writeInt((if (receiveUploadNotifications) 1 else 0))
        writeInt((if (receiveCommentNotifications) 1 else 0))
        writeInt((if (receiveLikeNotifications) 1 else 0))
        writeInt((if (isHidden) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User = User(source)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
