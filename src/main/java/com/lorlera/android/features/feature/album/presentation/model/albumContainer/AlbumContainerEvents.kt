package com.lorlera.android.features.feature.album.presentation.model.albumContainer

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Equality compares both origin and event type, and data objects make events of the same kind
 * equal.
 */
@Keep
data class AlbumContainerEvents(
    val instance: ScreenOrigin,
    val type: ViewEvent
) {

    /**
     * Parcelable, so an origin can be carried in a Bundle.
     */
    @Parcelize
    enum class ScreenOrigin : Parcelable {
        HOME,
        OWN_USER_PROFILE,
        GUEST_PROFILE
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
