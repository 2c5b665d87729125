package com.bravatec.android.lib.android.extensions

import androidx.annotation.ColorInt

/**
 * Ring drawn around a round menu icon: its stroke [size] in pixels and its [color].
 */
data class BorderIconOptions(val size: Float, @ColorInt val color: Int)
