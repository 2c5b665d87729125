/*
 * Gson model of a paged interactions list. Unlike Activities, page is an Int here and the list is
 * declared non-null; it is read from "interactions" or "activities".
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteAlbumInteractionsResponse(
    @SerializedName("pageCount", alternate = ["numPages"]) val pageCount: Int,
    val page: Int,
    @SerializedName("interactions", alternate = ["activities"]) val interactions: List<RemoteInteractionResponse>
)
