/*
 * Gson model of one photo or video entry in an album, holding ids, dates, dimensions, counters,
 * several URLs and an optional user. Most renamed properties accept an English key or one
 * alternate key on input.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Gson does not enforce Kotlin non-null types, so a missing key can leave a reference field null
 * and an Int field 0. Only user is declared nullable. likeCount is an Int here, while numLikes in
 * the guest models is a String.
 */
class RemoteMediaEntity(
    val id: Int,
    @SerializedName("userId", alternate = ["idInvitado"]) val userId: Int,
    @SerializedName("albumId", alternate = ["idAlbum"]) val albumId: Int,
    @SerializedName("type", alternate = ["tipo"]) val type: String,
    val valid: String,
    @SerializedName("date", alternate = ["fecha"]) val date: String,
    @SerializedName("updateDate", alternate = ["fechaUpdate"]) val updateDate: String,
    val width: Int,
    val height: Int,
    @SerializedName("likeCount", alternate = ["numLikes"]) val likeCount: Int,
    @SerializedName("commentCount", alternate = ["numComments"]) val commentCount: Int,
    val orientation: String,
    @SerializedName("smallUrl", alternate = ["urlSmall"]) val smallUrl: String,
    @SerializedName("bigThumbnailUrl", alternate = ["urlBig"]) val bigThumbnailUrl: String,
    @SerializedName("shareUrl", alternate = ["urlShare"]) val shareUrl: String,
    @SerializedName("downloadUrl", alternate = ["urlDownload"]) val downloadUrl: String,
    val user: RemoteUserResponse?
)
