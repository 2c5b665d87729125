/*
 * Describes the user attached to a remote media item as Gson parses it, including three
 * notification preference flags.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every property here has a non-null type. The alternates map nombre to name, valid to isValid and
 * urlSmall to avatarUrl, and isValid is an Int rather than a Boolean.
 */
class RemoteUserResponse(
    val id: Int,
    @SerializedName(alternate = ["nombre"], value = "name")
    val name: String,
    @SerializedName(alternate = ["valid"], value = "isValid")
    val isValid: Int,
    val isExcluded: Boolean,
    @SerializedName(alternate = ["urlSmall"], value = "avatarUrl")
    val avatarUrl: String,

    @SerializedName(
        alternate = ["appPhotosNotificationsWedshoots"],
        value = "receiveUploadNotifications"
    )
    val receiveUploadNotifications: Boolean,

    @SerializedName(
        alternate = ["appCommentsNotificationsWedshoots"],
        value = "receiveCommentNotifications"
    )
    val receiveCommentNotifications: Boolean,

    @SerializedName(
        alternate = ["appLikesNotificationsWedshoots"],
        value = "receiveLikeNotifications"
    )
    val receiveLikeNotifications: Boolean,
)
