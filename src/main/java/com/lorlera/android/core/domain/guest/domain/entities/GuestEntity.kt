/*
 * Holds one guest's display data, with counts kept as strings; isHidden is the only field that can
 * change after construction.
 */
package com.lorlera.android.core.domain.guest.domain.entities

class GuestEntity(
    val id: String?,
    val name: String?,
    val valid: String?,
    val isExcluded: Boolean,
    val role: String,
    val smallAvatarUrl: String?,
    val numPhotos: String?,
    val numLikes: String?,
    val numComments: String?,
    val numVideos: String?,
    var isHidden: Boolean
)
