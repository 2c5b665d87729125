package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * page is a String while numPages is an Int; mediaList is declared non-null.
 */
class RemoteGuestMediaResponse(
    val numPages: Int,
    val page: String,
    @c_2("mediaList", alternate = ["photo"]) val mediaList: List<RemoteMediaResponse>,
)
