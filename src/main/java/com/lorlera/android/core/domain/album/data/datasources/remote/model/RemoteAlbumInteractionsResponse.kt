package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Here page and pageCount are both Ints, unlike the String page in Activities.
 */
class RemoteAlbumInteractionsResponse(
    @c_2("pageCount", alternate = ["numPages"]) val pageCount: Int,
    val page: Int,
    @c_2("interactions", alternate = ["activities"]) val interactions: List<RemoteInteractionResponse>
)
