package seekbar

import android.view.MotionEvent
import app.camera.BarChartStyle
import app.media.ProgressState

/**
 * A trimmer seekbar: the bar metrics and conversions of [BarChartStyle], plus which element a touch
 * falls on and how a move updates it.
 */
interface TrimmerSeekbarView : BarChartStyle {
    /** The element being dragged (its mode) and the bar's colours. */
    val trimmerSeekbarElement: ProgressState

    /** The element under the touch x, or null when the touch misses every thumb. */
    fun getElementAt(touchXPosition: Float): ProgressState.ProgressMode?

    /** Moves the element picked on touch down to the event's position. */
    fun updatePosition(event: MotionEvent)
}
