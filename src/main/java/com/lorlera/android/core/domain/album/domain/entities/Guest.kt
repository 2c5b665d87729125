/*
 * Holds one album guest's profile, role and activity counts, with optional media.
 */
package com.lorlera.android.core.domain.album.domain.entities

/**
 * Counts are kept as strings; isHidden is the only var and, being a constructor property, changes
 * equals and hashCode.
 */
data class Guest(
    val id: String,
    val name: String,
    val phoneId: String,
    val userId: String,
    val valid: String,
    val smallAvatarUrl: String?,
    val isExcluded: Boolean,
    val role: String,
    val numPhotos: String,
    val numLikes: String,
    val numVideos: String,
    val media: GuestMedia? = null,
    var isHidden: Boolean
)
