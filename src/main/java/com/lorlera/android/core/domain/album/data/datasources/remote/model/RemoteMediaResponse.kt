/*
 * Describes one media item as Gson reads it from a remote JSON response. Most fields are nullable
 * strings, including numeric-looking ones such as height, numLikes and numComments. The nested
 * user, likers and comments use the other remote model classes.
 */
package com.lorlera.android.core.domain.album.data.datasources.remote.model

import com.google.gson.annotations.SerializedName

class RemoteMediaResponse(
    val id: String?,
    @SerializedName(alternate = ["idInvitado"], value = "guestId")
    val guestId: String?,
    @SerializedName(alternate = ["idAlbum"], value = "albumId")
    val albumId: String?,
    @SerializedName(alternate = ["tipo"], value = "type")
    val type: String?,
    val valid: String?,
    @SerializedName(alternate = ["fecha"], value = "date")
    val date: String?,
    @SerializedName(alternate = ["fechaUpdate"], value = "dateUpdate")
    val dateUpdate: String?,
    val with: String?,
    val height: String?,
    val numLikes: String?,
    val numComments: String?,
    val orientation: String?,
    @SerializedName(alternate = ["urlSmall"], value = "smallUrl")
    val smallUrl: String?,
    @SerializedName(alternate = ["urlBig"], value = "bigUrl")
    val bigUrl: String?,
    @SerializedName(alternate = ["urlShare"], value = "shareUrl")
    val shareUrl: String?,
    @SerializedName(alternate = ["urlVideo"], value = "videoUrl")
    val videoUrl: String?,
    @SerializedName(alternate = ["urlDownload"], value = "downloadUrl")
    val downloadUrl: String?,
    val user: RemoteUserResponse?,
    val liked: Boolean?,
    val lastLikesFrom: List<RemoteGuestsResponse>,
    val lastComments: List<RemoteItemResponse>
)
