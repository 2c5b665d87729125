/*
 * Gson model of a profile reply, matching ProfileEntity field for field.
 */
package com.lorlera.android.core.domain.user.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Each property is read from its English key or, failing that, from the alternate key listed, so
 * both naming schemes map to the same property.
 */
class RemoteProfileInfoResponse(
    @SerializedName("name", alternate = ["nombre"]) val name: String,
    @SerializedName("isPhotosNotificationEnabled", alternate = ["app_notifications_photo"]) val isPhotosNotificationEnabled: Boolean,
    @SerializedName("isCommentsNotificationEnabled", alternate = ["app_notifications_comments"]) val isCommentsNotificationEnabled: Boolean,
    @SerializedName("isLikesNotificationEnabled", alternate = ["app_notifications_likes"]) val isLikesNotificationEnabled: Boolean,
    @SerializedName("email", alternate = ["mail"]) val email: String
)
