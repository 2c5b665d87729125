/*
 * Mutable thumbnail entry whose bitmap may be null, with a selection flag and framesInterval.
 */
package com.lorlera.android.feature.camera.presentation.models

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
class VideoThumbnail(
    var image: Bitmap? = null,
    var isSelected: Boolean = false,
    var framesInterval: Long = 0L
)
