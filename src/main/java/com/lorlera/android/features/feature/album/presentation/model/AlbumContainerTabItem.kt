/*
 * Describes one album container tab with int ids for fragment and icon, an analytics event name
 * and a class name.
 */
package com.lorlera.android.features.feature.album.presentation.model

import androidx.annotation.Keep

@Keep
class AlbumContainerTabItem(
    val fragmentId: Int,
    val icon: Int,
    val analyticsEvent: String,
    val className: String
)
