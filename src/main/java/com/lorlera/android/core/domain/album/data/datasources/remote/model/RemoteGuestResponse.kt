/*
 * Gson model of one album guest together with a page of that guest's media. Renamed properties
 * accept either listed key. Unlike in RemoteAlbumGuestInteractionsResponse, the avatar URL is
 * declared non-null here. The counters are strings, and the media page can come from "media" or
 * "photos".
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteGuestResponse(
    val id: String,
    @SerializedName("name", alternate = ["nombre"]) val name: String,
    @SerializedName("phoneId", alternate = ["idPhone"]) val phoneId: String,
    @SerializedName("userId", alternate = ["idUser"]) val userId: String,
    val valid: String,
    val isExcluded: Boolean,
    @SerializedName("role", alternate = ["rol"]) val role: String,
    @SerializedName("smallAvatarUrl", alternate = ["urlSmall"]) val smallAvatarUrl: String,
    val numPhotos: String,
    val numLikes: String,
    val numVideos: String,
    @SerializedName("media", alternate = ["photos"]) val media: RemoteGuestMediaResponse,
)
