package com.lorlera.android.core.upload.api.data.datasources.remote.model

import ee.c_2

/**
 * Only id, width and height are non-nullable; the other fields may be null.
 */
class RemotePhotoResponse(
    val id: String,
    @c_2("guestId", alternate = ["idInvitado"]) val guestId: String?,
    @c_2("albumId", alternate = ["idAlbum"]) val albumId: String?,
    @c_2("date", alternate = ["fecha"]) val date: String?,
    val width: Int,
    val height: Int,
    val url: String?
)
