/*
 * Splits a user's albums into future and past lists.
 */
package com.lorlera.android.core.domain.album.domain.entities

class UserAlbumsEntity(val futureAlbums: List<AlbumEntity>, val pastAlbums: List<AlbumEntity>) {}
