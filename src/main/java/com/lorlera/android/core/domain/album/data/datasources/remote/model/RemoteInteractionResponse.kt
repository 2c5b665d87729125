/*
 * Gson model of one album interaction, made of a type string, a date, the acted-on item, the
 * acting user and the related media entity.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteInteractionResponse(
    @SerializedName("type", alternate = ["activity_type"]) val type: String,
    val date: String,
    val item: Item,
    val user: RemoteUserResponse,
    @SerializedName("media", alternate = ["photo"]) val media: RemoteMediaEntity
) {
    /**
     * Nested payload. Its date can come from "date", "Fecha" or "fecha"; if several of these keys
     * are present, Gson keeps the value it reads last.
     */
    class Item(
        val id: Int,
        @SerializedName("photoId", alternate = ["idFoto"]) val photoId: Int,
        @SerializedName("comment", alternate = ["comentario"]) val comment: String,
        @SerializedName("date", alternate = ["Fecha", "fecha"]) val date: String
    )
}
