/*
 * Carries a profile's name, email and its photo, comment and like notification flags; @Keep
 * protects it from shrinking.
 */
package com.lorlera.android.feature.user.presentation.models

import androidx.annotation.Keep

@Keep
class ProfileInfo(
    val name: String,
    val isPhotosNotificationEnabled: Boolean,
    val isCommentsNotificationEnabled: Boolean,
    val isLikesNotificationEnabled: Boolean,
    val email: String
)
