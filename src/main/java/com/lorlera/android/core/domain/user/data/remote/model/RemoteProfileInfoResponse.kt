package com.lorlera.android.core.domain.user.data.remote.model

import ee.c_2

/**
 * name and email are non-null here, while RemoteUserResponse.name is nullable.
 */
class RemoteProfileInfoResponse(
    @c_2("name", alternate = ["nombre"]) val name: String,
    @c_2("isPhotosNotificationEnabled", alternate = ["app_notifications_photo"]) val isPhotosNotificationEnabled: Boolean,
    @c_2("isCommentsNotificationEnabled", alternate = ["app_notifications_comments"]) val isCommentsNotificationEnabled: Boolean,
    @c_2("isLikesNotificationEnabled", alternate = ["app_notifications_likes"]) val isLikesNotificationEnabled: Boolean,
    @c_2("email", alternate = ["mail"]) val email: String
)
