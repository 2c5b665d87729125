package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * page is a String while numPages is an Int, and interactions may be null, not only empty.
 */
class Activities(
    val numPages: Int,
    val page: String,
    @c_2("interactions", alternate = ["activity"]) val interactions: List<RemoteInteractionResponse>?,
)
