/*
 * A paged interaction list that holds numPages, a String page and nullable interactions.
 */
package com.lorlera.android.core.domain.album.domain.entities

import androidx.annotation.Keep

@Keep
class Activities(val numPages: Int, var page: String, var interactions: MutableList<Interaction>?) :
    UserAlbumData
