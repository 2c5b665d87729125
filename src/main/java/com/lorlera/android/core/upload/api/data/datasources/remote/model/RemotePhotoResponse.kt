/*
 * Photo reply from the server; Gson accepts either listed key for guestId, albumId and date,
 * leaving them null when absent.
 */
package com.lorlera.android.core.upload.api.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemotePhotoResponse(
    val id: String,
    @SerializedName("guestId", alternate = ["idInvitado"]) val guestId: String?,
    @SerializedName("albumId", alternate = ["idAlbum"]) val albumId: String?,
    @SerializedName("date", alternate = ["fecha"]) val date: String?,
    val width: Int,
    val height: Int,
    val url: String?
)
