/*
 * Turns touch sequences into tap, left swipe or right swipe callbacks and forwards events with
 * several pointers to the multi-touch callback. ACTION_DOWN stores the start x and the slop
 * threshold in fields that ACTION_UP then compares against, so one instance tracks one gesture at
 * a time.
 */
package app.ui.touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

class SwipeTouchListener(
    private val onTapListener: ((event: MotionEvent?) -> Unit)? = null,
    private val onMultiTouchListener: ((event: MotionEvent?) -> Unit)? = null,
    private val onSwipeLeftListener: (() -> Unit)? = null,
    private val onSwipeRightListener: (() -> Unit)? = null
) : View.OnTouchListener {
    private var touchStartX = 0f
    /**
     * Stays 0 until an ACTION_DOWN arrives with a non-null view, so until then any x change counts
     * as a swipe.
     */
    private var swipeThreshold = 0
    private var multiTouchDetected = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        event?.let {
            if (it.pointerCount > 1) {
                // Multi-touch events are reported but not consumed
                multiTouchDetected = true
                onMultiTouchListener?.invoke(event)
            } else {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = it.x
                        if (view != null) swipeThreshold = ViewConfiguration.get(view.context).scaledTouchSlop
                        // Always false here, since multi-pointer events take the branch above;
                        // this clears the flag left by an earlier gesture.
                        multiTouchDetected = it.pointerCount > 1
                    }
                    MotionEvent.ACTION_UP -> {
                        // A gesture that had a second finger never swipes and is reported as a
                        // tap. An x change within the system touch slop is also a tap.
                        if (abs(it.x - touchStartX) > swipeThreshold && !multiTouchDetected) {
                            // With a slop of 24, a start x of 100 and an up x of 180, the change
                            // of 80 exceeds 24 and swipes right.
                            if (it.x > touchStartX) {
                                onSwipeRightListener?.invoke()
                            } else {
                                onSwipeLeftListener?.invoke()
                            }
                        } else {
                            onTapListener?.invoke(event)
                        }
                    }
                    else -> return false
                }
                return true
            }
        }
        return false
    }
}
