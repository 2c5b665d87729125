/*
 * A touch listener that sends each raw event to onTouch, then to a lazily made GestureDetector.
 * The detector turns the events into taps and horizontal flings, and the result of the detector
 * decides whether the event is consumed.
 */
package gestures

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * The camera screen's touches: every event goes to [onTouch] (the preview's pinch zoom), a single tap to
 * [onTap], and a horizontal fling to [onSwipeLeft] or [onSwipeRight].
 */
class CameraTouchListener(
    private val onTap: (MotionEvent) -> Unit = {},
    private val onTouch: (MotionEvent) -> Unit = {},
    private val onSwipeLeft: (MotionEvent) -> Unit = {},
    private val onSwipeRight: (MotionEvent) -> Unit = {},
) : View.OnTouchListener {
    private var detector: GestureDetector? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Called for every event before gesture detection, so pinch handling sees each one.
        onTouch(event)
        // Created on the first touch, because it needs a context from a view. It is cached and
        // then reused for every later event.
        val gestures = detector ?: GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes onTouchEvent return true for ACTION_DOWN, so the view
            // keeps getting the rest of the gesture.
            override fun onDown(e: MotionEvent) = true

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                onTap(e)
                return true
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val dx = e2.x - (e1?.x ?: e2.x)
                // Only a mostly horizontal fling switches; a vertical one is left alone.
                if (abs(dx) < abs(e2.y - (e1?.y ?: e2.y))) return false
                // For example, a fling from x 500 to x 300 gives dx -200. With a vertical move of
                // 50, it calls onSwipeLeft.
                if (dx < 0) onSwipeLeft(e2) else onSwipeRight(e2)
                return true
            }
        }).also { detector = it }
        return gestures.onTouchEvent(event)
    }
}
