package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The dates stay unparsed Strings, and user and media are declared non-null.
 */
class RemoteInteractionResponse(
    @c_2("type", alternate = ["activity_type"]) val type: String,
    val date: String,
    val item: Item,
    val user: RemoteUserResponse,
    @c_2("media", alternate = ["photo"]) val media: RemoteMediaEntity
) {
    /**
     * These ids are Ints, while guest ids are Strings.
     */
    class Item(
        val id: Int,
        @c_2("photoId", alternate = ["idFoto"]) val photoId: Int,
        @c_2("comment", alternate = ["comentario"]) val comment: String,
        @c_2("date", alternate = ["Fecha"]) val date: String
    )
}
