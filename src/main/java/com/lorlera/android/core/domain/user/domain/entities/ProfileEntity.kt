/*
 * Domain form of a profile: name, email and three notification switches.
 */
package com.lorlera.android.core.domain.user.domain.entities

class ProfileEntity(
    val name: String,
    val isPhotosNotificationEnabled: Boolean,
    val isCommentsNotificationEnabled: Boolean,
    val isLikesNotificationEnabled: Boolean,
    val email: String
)
