/*
 * Routes the WebView's vertical drags through the nested-scrolling protocol. Each move first
 * offers the delta to the parent, lets the page scroll what is left, and then offers the parent
 * whatever the page could not use. A copied event and a running last-y value carry the finger
 * position across these steps. The overridden NestedScrollingChild methods all delegate to one
 * helper, which holds the parent and the protocol state.
 */
package com.bravatec.android.lib.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

/**
 * WebView that takes part in nested scrolling, so an enclosing CoordinatorLayout (collapsing app
 * bar) scrolls together with the page.
 */
open class WebViewNestedScrolling(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    WebView(context, attrs, defStyleAttr), NestedScrollingChild {

    /**
     * Keeps the nested-scrolling parent and its state for the overrides below.
     */
    private val helper = NestedScrollingChildHelper(this)
    /**
     * Reused on every move so no arrays are allocated while dragging; index 1 holds the vertical
     * value.
     */
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)
    /**
     * Finger y at the last event, corrected by any shift the parent caused, so the next delta
     * counts only real finger motion.
     */
    private var lastY = 0

    init {
        // The helper is declared above, so it already exists when this overridden setter runs.
        isNestedScrollingEnabled = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A copy, so offsetLocation never changes the event the caller owns; it is recycled before
        // returning.
        val motion = MotionEvent.obtain(event)
        val y = event.y.toInt()
        val handled = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = y
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                super.onTouchEvent(motion)
            }
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastY 500 and y 480 give deltaY 20.
                var deltaY = lastY - y
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    // If a collapsing bar takes 15 of those 20 pixels, 5 are left for the page.
                    deltaY -= scrollConsumed[1]
                    // The parent moved this view by scrollOffset; the event is read where the view now is.
                    motion.offsetLocation(0f, -scrollOffset[1].toFloat())
                }
                // When the parent moved this view up by 15, scrollOffset[1] is -15 and lastY
                // becomes y + 15, the same finger position in the view's new place.
                lastY = y - scrollOffset[1]
                val oldY = scrollY
                val result = super.onTouchEvent(motion)
                // The distance the page itself scrolled, read from the change in scrollY.
                val scrolled = scrollY - oldY
                // What the page could not use goes back to the parent: at the bottom of the page
                // scrolled is 0, so all 5 remaining pixels are offered.
                if (dispatchNestedScroll(0, scrolled, 0, deltaY - scrolled, scrollOffset)) {
                    lastY -= scrollOffset[1]
                }
                result
            }
            else -> {
                // Up, cancel and every other action end the nested scroll, so the parent settles.
                stopNestedScroll()
                super.onTouchEvent(motion)
            }
        }
        motion.recycle()
        return handled
    }

    override fun setNestedScrollingEnabled(enabled: Boolean) {
        helper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean = helper.isNestedScrollingEnabled

    override fun startNestedScroll(axes: Int): Boolean = helper.startNestedScroll(axes)

    override fun stopNestedScroll() = helper.stopNestedScroll()

    override fun hasNestedScrollingParent(): Boolean = helper.hasNestedScrollingParent()

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean = helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean =
        helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean =
        helper.dispatchNestedFling(velocityX, velocityY, consumed)

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean =
        helper.dispatchNestedPreFling(velocityX, velocityY)
}
