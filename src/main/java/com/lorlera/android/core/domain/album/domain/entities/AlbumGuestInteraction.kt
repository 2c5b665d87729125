package com.lorlera.android.core.domain.album.domain.entities

/**
 * Holds one album guest's details, photo, like and video counts kept as strings, and that guest's
 * paged Activities.
 */
class AlbumGuestInteraction(
    val id: String,
    val name: String,
    val phoneId: String,
    val userId: String,
    val valid: String,
    val date: String,
    val updateDate: String,
    val isExcluded: Boolean,
    val urlSmall: String?,
    val role: String,
    val numPhotos: String,
    val numLikes: String,
    val numVideos: String,
    val activities: Activities
)
