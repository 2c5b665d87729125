/*
 * Gson model for a guest record from the remote API; each annotated field reads either its English
 * key or its alternate key, so both payload shapes fill the same properties.
 */
package com.lorlera.android.core.domain.guest.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The counts and the valid flag come in as nullable strings, not numbers or booleans, so callers
 * must parse them and handle null themselves.
 */
class RemoteGuestResponse(
    val id: String?,
    @SerializedName(alternate = ["nombre"], value = "name") val name: String?,
    val valid: String?,
    val isExcluded: Boolean,
    @SerializedName(alternate = ["rol"], value = "role") val role: String,
    @SerializedName(alternate = ["urlSmall"], value = "smallAvatarUrl") val smallAvatarUrl: String?,
    val numPhotos: String?,
    val numLikes: String?,
    val numComments: String?,
    val numVideos: String?,
    @SerializedName(
        alternate = ["appPhotosNotificationsWedshoots"],
        value = "receiveUploadNotifications"
    ) val receiveUploadNotifications: Boolean,
    @SerializedName(
        alternate = ["appCommentsNotificationsWedshoots"],
        value = "receiveCommentNotifications"
    ) val receiveCommentNotifications: Boolean,
    @SerializedName(
        alternate = ["appLikesNotificationsWedshoots"],
        value = "receiveLikeNotifications"
    ) val receiveLikeNotifications: Boolean,
    val isHidden: Boolean
)
