/*
 * Feeds each touch event to the given scale gesture detector so pinch gestures are recognised. The
 * detector's return value is discarded.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.view.MotionEvent
import android.view.ScaleGestureDetector
import kotlin.jvm.functions.Function1

internal class ScaleTouchListener(
    private val detector: ScaleGestureDetector,
) : Function1<MotionEvent, Unit> {
    override fun invoke(event: MotionEvent) {
        detector.onTouchEvent(event)
    }
}
