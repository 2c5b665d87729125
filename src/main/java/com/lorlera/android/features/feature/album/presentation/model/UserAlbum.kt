/*
 * Groups a user's albums into a future list and a past list, kept in the order given.
 */
package com.lorlera.android.features.feature.album.presentation.model

import androidx.annotation.Keep

@Keep
class UserAlbum(
    val futureAlbums: List<Album>,
    val pastAlbums: List<Album>
)
