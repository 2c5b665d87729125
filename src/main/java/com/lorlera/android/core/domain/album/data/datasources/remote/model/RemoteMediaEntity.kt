package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Ids and counts are Ints here, while guest responses hold Strings. date and updateDate stay
 * unparsed. user is nullable, unlike the non-null user on RemoteInteractionResponse.
 */
class RemoteMediaEntity(
    val id: Int,
    @c_2("userId", alternate = ["idInvitado"]) val userId: Int,
    @c_2("albumId", alternate = ["idAlbum"]) val albumId: Int,
    @c_2("type", alternate = ["tipo"]) val type: String,
    val valid: String,
    @c_2("date", alternate = ["fecha"]) val date: String,
    @c_2("updateDate", alternate = ["fechaUpdate"]) val updateDate: String,
    val width: Int,
    val height: Int,
    @c_2("likeCount", alternate = ["numLikes"]) val likeCount: Int,
    @c_2("commentCount", alternate = ["numComments"]) val commentCount: Int,
    val orientation: String,
    @c_2("smallUrl", alternate = ["urlSmall"]) val smallUrl: String,
    @c_2("bigThumbnailUrl", alternate = ["urlBig"]) val bigThumbnailUrl: String,
    @c_2("shareUrl", alternate = ["urlShare"]) val shareUrl: String,
    @c_2("downloadUrl", alternate = ["urlDownload"]) val downloadUrl: String,
    val user: RemoteUserResponse?
)
