/*
 * Mutable start and end float pair, both defaulting to zero.
 */
package com.lorlera.android.feature.camera.presentation.models

import androidx.annotation.Keep

@Keep
class VideoTrimmerDecoratorReferences(
    var endValue: Float = 0f,
    var startValue: Float = 0f
)
