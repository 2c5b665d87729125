/*
 * A touch listener for editor overlays. Every event first goes to the pinch detector, which scales
 * the view. One-finger moves drag the view by the change in raw screen coordinates since the last
 * event. The last position is kept in lastX and lastY between events.
 */
package gesture

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Moves an overlay with one finger and scales it with two ([MultiTouchGestureDetector]);
 * the scale stays between 0.5 and [maxScale]. [onDown] runs when a touch starts, [onMove] on every
 * move and [onUp] when the last finger lifts.
 */
class CollageTouchListener(
    private val maxScale: Float,
    private val onDown: ((View) -> Unit)? = null,
    private val onUp: ((View, MotionEvent) -> Unit)? = null,
    private val onMove: ((View, MotionEvent) -> Unit)? = null,
) : View.OnTouchListener {
    private var lastX = 0f
    private var lastY = 0f
    /**
     * The X scale is clamped and Y copies it, so the aspect ratio is kept. For example, 1.8 × 1.5
     * gives 2.7, which becomes maxScale when maxScale is 2. A maxScale below 0.5 makes coerceIn
     * throw.
     */
    private val multiTouch = MultiTouchGestureDetector(onSpanChanged = { view, detector ->
        view.scaleX = (view.scaleX * detector.scaleFactor).coerceIn(0.5f, maxScale)
        view.scaleY = view.scaleX
        true
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Every event is passed on before the drag logic, so the detector sees the whole pinch.
        multiTouch.onTouchEvent(view, event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
                view.bringToFront()
                onDown?.invoke(view)
            }
            MotionEvent.ACTION_MOVE -> {
                // Dragging is skipped while a pinch is in progress, so scaling doesn't also move
                // the view.
                if (!multiTouch.isInProgress()) {
                    view.translationX += event.rawX - lastX
                    view.translationY += event.rawY - lastY
                }
                // The position is updated even during a pinch, so the view doesn't jump once
                // dragging resumes.
                lastX = event.rawX
                lastY = event.rawY
                onMove?.invoke(view, event)
            }
            MotionEvent.ACTION_UP -> onUp?.invoke(view, event)
        }
        // Returning true for every event keeps the rest of the gesture coming to this listener.
        return true
    }
}
