package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The counts are Strings and need parsing before arithmetic; urlSmall may be null, unlike
 * smallAvatarUrl in RemoteGuestResponse.
 */
class RemoteAlbumGuestInteractionsResponse(
    val id: String,
    @c_2("name", alternate = ["nombre"]) val name: String,
    @c_2("phoneId", alternate = ["idPhone"]) val phoneId: String,
    @c_2("userId", alternate = ["idUser"]) val userId: String,
    val valid: String,
    val isExcluded: Boolean,
    val urlSmall: String?,
    @c_2("role", alternate = ["rol"]) val role: String,
    val numPhotos: String,
    val numLikes: String,
    val numVideos: String,
    val activities: Activities
)
