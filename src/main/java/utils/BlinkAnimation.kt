/*
 * Each call builds a new AlphaAnimation; REVERSE with INFINITE repeats runs opacity 1 to 0, then 0
 * to 1, without end.
 */
package utils

import android.view.animation.AlphaAnimation
import android.view.animation.Animation

/** The recording dot's blink: fades out and back in, every half second, until cleared. */
fun createBlinkAnimation(): Animation =
    AlphaAnimation(1f, 0f).apply {
        duration = 500
        repeatMode = Animation.REVERSE
        repeatCount = Animation.INFINITE
    }
