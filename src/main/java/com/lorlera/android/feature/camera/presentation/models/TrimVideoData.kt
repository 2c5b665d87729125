/*
 * Mutable trim state: source uri and path, trim start, end and thumb position in milliseconds,
 * output path, and two bitmap lists.
 */
package com.lorlera.android.feature.camera.presentation.models

import android.graphics.Bitmap
import android.net.Uri
import androidx.annotation.Keep

@Keep
class TrimVideoData {
    var uri: Uri = Uri.parse("")
    var filePath: String? = null
    var trimStartInMillis: Long = 0L
    var trimEndInMillis: Long = 0L
    var currentThumbPositionInMillis: Long = 0L
    var outputPath: String = ""
    /**
     * Both lists are val, so callers fill and clear them in place.
     */
    val thumbnails: MutableList<VideoThumbnail> = mutableListOf()
    val frameThumbnailsBar: MutableList<Bitmap> = mutableListOf()
}
