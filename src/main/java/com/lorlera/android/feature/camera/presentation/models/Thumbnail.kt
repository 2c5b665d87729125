/*
 * Pairs a bitmap with its framesInterval value, kept from shrinking.
 */
package com.lorlera.android.feature.camera.presentation.models

import android.graphics.Bitmap
import androidx.annotation.Keep

@Keep
class Thumbnail(
    val image: Bitmap,
    val framesInterval: Long
)
