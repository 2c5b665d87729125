/*
 * Gson model of one album guest, with that guest's counters and a nested Activities page. Each
 * renamed property accepts either listed JSON key, and only urlSmall is declared nullable. The
 * photo, like and video counts arrive as strings, so callers must parse them.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteAlbumGuestInteractionsResponse(
    val id: String,
    @SerializedName("name", alternate = ["nombre"]) val name: String,
    @SerializedName("phoneId", alternate = ["idPhone"]) val phoneId: String,
    @SerializedName("userId", alternate = ["idUser"]) val userId: String,
    val valid: String,
    val isExcluded: Boolean,
    val urlSmall: String?,
    @SerializedName("role", alternate = ["rol"]) val role: String,
    val numPhotos: String,
    val numLikes: String,
    val numVideos: String,
    val activities: Activities
)
