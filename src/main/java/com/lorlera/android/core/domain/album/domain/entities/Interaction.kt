/*
 * Models one album activity entry (a like, comment or upload) with its item, optional user and
 * media, usable as a pagination item.
 */
package com.lorlera.android.core.domain.album.domain.entities

import androidx.annotation.Keep

import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem

import com.google.gson.annotations.SerializedName

data class Interaction(
    val type: Type,
    val date: String,
    val item: Item,
    val user: User?,
    val media: Media
) : PaginationItem {
    /**
     * isHidden defaults to false when not supplied and can be toggled in place.
     */
    @Keep
    data class Item(
        val id: Int,
        val mediaId: Int,
        val comment: String?,
        val date: String,
        var isHidden: Boolean = false
    )

    // Constants are serialized under the given wire values
    @Keep
    enum class Type {
        /**
         * Declaration order does not match the wire values, so ordinal must not be used to derive
         * them.
         */
        @SerializedName("3")
        LIKE,

        @SerializedName("2")
        COMMENT,

        @SerializedName("1")
        UPLOAD
    }
}
