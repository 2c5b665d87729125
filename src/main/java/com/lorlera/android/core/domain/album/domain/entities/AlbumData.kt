package com.lorlera.android.core.domain.album.domain.entities

/**
 * Wraps a single AlbumEntity so it can be returned as an AlbumResponse.
 */
data class AlbumData(val album: AlbumEntity) : AlbumResponse
