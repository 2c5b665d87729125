/*
 * Holds one album record as immutable values with no behaviour of its own, so any reading, writing
 * or conversion of albums happens in code that builds or consumes this class.
 */
package com.lorlera.android.lib_persistance.tables.albums

/**
 * Equality, hashCode and copy cover every constructor field. Only albumCode, id, valid,
 * isWebsiteEnabled and isOwner are non-null. The other fields, including the share and download
 * flags and the counts, are nullable strings, so callers must handle null and parse them
 * themselves.
 */
data class LocalAlbumEntity(
    val albumCode: String,
    val id: String,
    val name: String?,
    val partnerName: String?,
    val title: String?,
    val privacy: String?,
    val webViewUrl: String?,
    val downloadPhotos: String?,
    val shareAlbum: String?,
    val sharePhotos: String?,
    val websiteVisible: String?,
    val valid: Int,
    val date: String?,
    val updateDate: String?,
    val numPhotos: String?,
    val numGuests: String?,
    val process: String?,
    val processDate: String?,
    val premium: String?,
    val weddingDate: String?,
    val isWebsiteEnabled: Boolean,
    val ownerId: String?,
    val isOwner: Boolean,
    val fullUrl: String?,
    val urlPath: String?,
    val image: String?,
    val websiteOwnerUrl: String?,
    val websiteGuestsUrl: String?,
    val shareUrl: String?,
)
