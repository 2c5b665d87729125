package com.lorlera.android.core.domain.album.domain.entities

/**
 * Pairs an AlbumEntity with old and new name-with-date strings as an AlbumResponse.
 */
data class ChangeAlbumName(
    val album: AlbumEntity,
    val oldNameWithDate: String,
    val newNameWithDate: String
) : AlbumResponse
