/*
 * Inflates the trimmer layout into a fixed 1000 by 200 parent and records every range the seekbar
 * reports through its first callback. Tests drive the seekbar either through updateRangeScale or
 * through raw touch events sent to its onTouchEvent, and then read the last recorded range.
 */
package trimmer

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import org.robolectric.RuntimeEnvironment
import app.camera.binding.TrimmerBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The trimmer's range rules, on its own layout and seekbars: at most 30 s are kept, at least 1 s. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrimmerRangeTest {
    private val ranges = mutableListOf<Pair<Float, Float>>()
    private val parent = RelativeLayout(RuntimeEnvironment.getApplication())
    private val trimmer = TrimmerBinding.inflate(LayoutInflater.from(parent.context), parent)
    private val range = trimmer.videoThumbnailsRangeSeekbar.also {
        // Without an exact measure and layout the seekbar has no width, and touch positions could
        // not map to seconds; with the bar spanning 1000 px, x 500 is 30 s of 60.
        parent.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
        )
        parent.layout(0, 0, 1000, 200)
        it.setCallbacks({ start, end -> ranges.add(start to end) }, {}, null, null, {})
    }

    private fun touch(action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        range.onTouchEvent(MotionEvent.obtain(now, now, action, x, 10f, 0))
    }

    @Test
    fun aLongVideoIsCutToThirtySecondsAndTheEndCannotComeCloserThanOneSecond() {
        // With a 30 s limit and a 60 s video, the reported range starts at 0 and ends at the
        // limit.
        range.updateRangeScale(30f, 60f)
        assertEquals(0f to 30f, ranges.last())

        // The end thumb sits at half the bar (30 of 60 s); dragging it to the very start stops 1 s after the start.
        touch(MotionEvent.ACTION_DOWN, 500f)
        touch(MotionEvent.ACTION_MOVE, 0f)
        touch(MotionEvent.ACTION_UP, 0f)
        assertEquals(0f, ranges.last().first, 0.001f)
        assertEquals(1f, ranges.last().second, 0.001f)
    }

    @Test
    fun aShortVideoIsKeptWhole() {
        range.updateRangeScale(30f, 12f)
        assertEquals(0f to 12f, ranges.last())
    }
}
