/*
 * Holds one page of a guest's media as UserAlbumData; page, list and updateType are mutable.
 */
package com.lorlera.android.core.domain.album.domain.entities

import androidx.annotation.Keep

@Keep
class GuestMedia(
    val numPages: Int,
    var page: String,
    val mediaList: MutableList<Media>,
    var updateType: UpdateType = UpdateType.COLLECTION
) : UserAlbumData
