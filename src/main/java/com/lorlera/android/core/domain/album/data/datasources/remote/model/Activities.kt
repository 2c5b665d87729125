/*
 * Gson-deserialized page of album interactions, where the list can come from either the
 * "interactions" or the "activity" key and may be null.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class Activities(
    val numPages: Int,
    val page: String,
    @SerializedName("interactions", alternate = ["activity"]) val interactions: List<RemoteInteractionResponse>?,
)
