/*
 * Gson model of one page of a guest's media, with the list read from "mediaList" or "photo".
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteGuestMediaResponse(
    val numPages: Int,
    val page: String,
    @SerializedName("mediaList", alternate = ["photo"]) val mediaList: List<RemoteMediaResponse>,
)
