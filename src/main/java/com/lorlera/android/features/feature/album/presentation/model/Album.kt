/*
 * Holds one album's display data and turns its three optional string permission flags into
 * booleans for download and sharing checks.
 */
package com.lorlera.android.features.feature.album.presentation.model

import androidx.annotation.Keep
import com.bravatec.android.lib.base.extensions.toBoolean

@Keep
class Album(
    val id: String,
    val name: String,
    val partnerName: String,
    val title: String,
    private val downloadPhotos: String?,
    private val shareAlbum: String?,
    private val sharePhotos: String?,
    val date: String?,
    val albumCode: String,
    val weddingDate: String?,
    val isOwner: Boolean,
    val image: String?,
    val shareUrl: String?
) {
    /**
     * A null flag counts as denied; otherwise the result is whatever the library's toBoolean gives
     * for the string.
     */
    fun canDownloadMedia() = downloadPhotos?.toBoolean ?: false

    fun canShareAlbum() = shareAlbum?.toBoolean ?: false

    fun canShareMedia() = sharePhotos?.toBoolean ?: false
}
