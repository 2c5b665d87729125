/*
 * Read-only album record; counts are stored as strings, while date, image and photo count may be
 * null, and members are Guest objects.
 */
package com.lorlera.android.multi.multi.home.presentation.model.album

import androidx.annotation.Keep
import com.lorlera.android.multi.multi.home.presentation.model.guest.Guest

@Keep
class Album(
    val id: String,
    val name: String,
    val partnerName: String,
    val title: String,
    val albumCode: String,
    val numGuests: String,
    val weddingDate: String?,
    val isOwner: Boolean,
    val image: String?,
    val numPhotos: String?,
    val albumMembers: List<Guest>
)
