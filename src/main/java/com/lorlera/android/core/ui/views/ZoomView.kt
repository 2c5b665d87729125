/*
 * ImageView that starts in FIT_CENTER and, on the first multi-finger touch, switches to MATRIX
 * seeded with the current fitted matrix. Pinch gestures then scale that matrix around the fingers.
 * The running scale stays between 1 and 4, and the listener hears each change and the end of each
 * pinch.
 */
package com.lorlera.android.core.ui.views

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that zooms with a pinch (1x to 4x around the fingers) and tells the listener whether a
 * pinch is going on and the current scale.
 */
class ZoomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var onDoingZoom: ((Boolean, Float) -> Unit)? = null
    /**
     * Running zoom level, kept within 1 to 4 by onScale.
     */
    private var scale = 1f
    private val zoomMatrix = Matrix()

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            // The step is limited so the total stays in range: scale 3.5 and a pinch of 1.5 give
            // 5.25, capped at 4, so the step is 4 / 3.5 ≈ 1.14.
            val factor = (scale * d.scaleFactor).coerceIn(1f, 4f) / scale
            scale *= factor
            // Scaling about the focus point keeps the spot between the fingers in place.
            zoomMatrix.postScale(factor, factor, d.focusX, d.focusY)
            imageMatrix = zoomMatrix
            onDoingZoom?.invoke(true, scale)
            return true
        }

        override fun onScaleEnd(d: ScaleGestureDetector) {
            onDoingZoom?.invoke(false, scale)
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    fun setDoingZoom(listener: (doingZoom: Boolean, zoomFactor: Float) -> Unit) {
        onDoingZoom = listener
    }

    fun resetZoom() {
        scale = 1f
        zoomMatrix.reset()
        // Back to FIT_CENTER, so the next pinch seeds the matrix again from the fitted image.
        scaleType = ScaleType.FIT_CENTER
        onDoingZoom?.invoke(false, scale)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount > 1 && scaleType != ScaleType.MATRIX) {
            // Copies the fitted matrix before leaving FIT_CENTER, so the image does not jump when
            // MATRIX takes over.
            zoomMatrix.set(imageMatrix)
            scaleType = ScaleType.MATRIX
        }
        detector.onTouchEvent(event)
        // Claiming ACTION_DOWN keeps the rest of the gesture coming to this view, so a second
        // finger can start a pinch.
        return detector.isInProgress || super.onTouchEvent(event) || event.actionMasked == MotionEvent.ACTION_DOWN
    }
}
