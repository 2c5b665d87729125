package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The counts are Strings, unlike the Int counts in RemoteMediaEntity, and smallAvatarUrl is
 * declared non-null.
 */
class RemoteGuestResponse(
    val id: String,
    @c_2("name", alternate = ["nombre"]) val name: String,
    @c_2("phoneId", alternate = ["idPhone"]) val phoneId: String,
    @c_2("userId", alternate = ["idUser"]) val userId: String,
    val valid: String,
    val isExcluded: Boolean,
    @c_2("role", alternate = ["rol"]) val role: String,
    @c_2("smallAvatarUrl", alternate = ["urlSmall"]) val smallAvatarUrl: String,
    val numPhotos: String,
    val numLikes: String,
    val numVideos: String,
    @c_2("media", alternate = ["photos"]) val media: RemoteGuestMediaResponse,
)
