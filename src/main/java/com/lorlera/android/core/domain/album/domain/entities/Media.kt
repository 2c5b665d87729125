/*
 * Holds one album photo or video with its URLs, counters and latest likes and comments. The
 * counters, like flag, comment list, small URL and hidden flag are mutable, so one instance can be
 * updated in place. Any item with a non-null upload status counts as fake in the checks below.
 */
package com.lorlera.android.core.domain.album.domain.entities

import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Media (
    val id: String = "",
    val type: Type = Type.PHOTO,
    val date: String = "",
    val dateUpdate: String? = null,
    var numLikes: String = "0",
    var numComments: String = "0",
    var smallUrl:String = "",
    val bigUrl:String = "",
    val shareUrl:String = "",
    val videoUrl:String? = null,
    val downloadUrl: String = "",
    val user: User? = null,
    var liked: Boolean = false,
    val lastLikesFrom: MutableList<Guest>
        = mutableListOf(),
    var lastComments: MutableList<CommentItem>
        = mutableListOf(),
    val uploadStatus: MediaUploadStatus? = null,
    var isHidden: Boolean = false
): Serializable , UserAlbumData, PaginationItem {

    /**
     * Only the presence of an upload status decides this; its state is never checked.
     */
    fun isFake(): Boolean = uploadStatus != null

    fun isFakePhoto(): Boolean = isFake() && type == Type.PHOTO

    fun isFakeVideo(): Boolean = isFake() && type == Type.VIDEO

    fun isPhotoType(): Boolean = type == Type.PHOTO

    enum class Type {
        /**
         * Gson reads and writes the type as the strings "0" and "1".
         */
        @SerializedName("0")
        PHOTO,
        @SerializedName("1")
        VIDEO
    }
}
