package com.lorlera.android.core.domain.album.domain.entities

import androidx.annotation.Keep

/**
 * Holds a mutable media list and an update type, which default to an empty list and COLLECTION.
 */
@Keep
class AlbumMedia(
    val mediaList: MutableList<Media> = arrayListOf(),
    var updateType: UpdateType = UpdateType.COLLECTION
) : UserAlbumData
