package com.lorlera.android.core.domain.album.domain.entities

import androidx.annotation.Keep

/**
 * A paged interaction list whose page is a mutable Int and whose list is non-null.
 */
@Keep
data class AlbumInteraction(
    val pageCount: Int,
    var page: Int,
    val interactions: MutableList<Interaction>
) : UserAlbumData
