/*
 * Each event pairs the screen it came from with one ViewEvent from a sealed set, so a when over it
 * can be exhaustive. ScreenOrigin implements Parcelable by hand, storing only the constant's name.
 */
package com.lorlera.android.features.feature.album.presentation.model.albumContainer

import android.os.Parcelable

import androidx.annotation.Keep

import android.os.Parcel

@Keep
data class AlbumContainerEvents(
    val instance: ScreenOrigin,
    val type: ViewEvent
) {

    enum class ScreenOrigin : Parcelable {
        HOME,
        OWN_USER_PROFILE,
        GUEST_PROFILE;

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(name)

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ScreenOrigin> {
                // Reverses writeToParcel; a null string fails the !! assertion and an unknown name
                // makes valueOf throw, so renamed constants break older parcels.
                override fun createFromParcel(source: Parcel) = valueOf(source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<ScreenOrigin>(size)
            }
        }
    }

    sealed class ViewEvent {

        data object RefreshFinished : ViewEvent()

        data object ShowLoading : ViewEvent()

        data object HideLoading : ViewEvent()

        data class ShowEmptyState(
            val titleText: String?,
            val subTitleText: String?
        ) : ViewEvent()

        data object HideEmptyState : ViewEvent()

        data class ItemsReceived(
            val isEmptyContent: Boolean
        ) : ViewEvent()
    }
}
