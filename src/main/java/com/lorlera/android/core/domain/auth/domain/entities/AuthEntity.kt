/*
 * Holds a signed-in user's session data and writes it to an Android Parcel so it can be passed
 * between components. The nested wedding info is parceled as a child of the outer entity.
 * writeToParcel and createFromParcel must handle fields in the same order, because a Parcel stores
 * no field names.
 */
package com.lorlera.android.core.domain.auth.domain.entities

import android.os.Parcel
import android.os.Parcelable

/**
 * Only id is non-null, so callers must handle a missing name, phone, token or wedding info.
 * Parcelable is written out by hand (the build has no parcelize compiler plugin).
 */
class AuthEntity(
    val id: String,
    val name: String?,
    val idPhone: String?,
    val urlSmall: String? = null,
    val ac: String?,
    val acExpireTime: Long?,
    val weddingInfo: WeddingInfoEntity?
): Parcelable {

    class WeddingInfoEntity(
        val weddingDate: String?
    ): Parcelable {
        override fun describeContents() = 0

        /**
         * Only one nullable string is written, so createFromParcel reads back exactly one string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(weddingDate)

        companion object CREATOR : Parcelable.Creator<WeddingInfoEntity> {
            override fun createFromParcel(source: Parcel) = WeddingInfoEntity(source.readString())
            override fun newArray(size: Int) = arrayOfNulls<WeddingInfoEntity>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(idPhone)
        dest.writeString(urlSmall)
        dest.writeString(ac)
        // writeValue is used instead of writeLong because the value may be null, and readValue can
        // return that null.
        dest.writeValue(acExpireTime)
        dest.writeParcelable(weddingInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<AuthEntity> {
        /**
         * Fields are read in the order writeToParcel wrote them. The !! throws if the parcel holds
         * a null id.
         */
        override fun createFromParcel(source: Parcel) = AuthEntity(
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readParcelable(WeddingInfoEntity::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<AuthEntity>(size)
    }
}
