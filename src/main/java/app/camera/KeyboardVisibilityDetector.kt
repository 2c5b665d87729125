/*
 * Watches every global layout of the root view and infers keyboard state from how the bottom edge
 * of the window's visible frame moves between passes. Each pass stores the new bottom and compares
 * it with the stored one. It then sets the visible flag and fires the show or hide callback, and
 * fires nothing when the bottom is unchanged.
 */
package app.camera

import android.graphics.Rect
import android.view.View

class KeyboardVisibilityDetector(
    private val rootView: View
) : ToolbarController {

    private var keyboardVisible = false
    /**
     * Bottom edge from the previous layout pass. Because it starts at 0, the first pass always
     * yields a negative difference and is handled as a hide.
     */
    private var lastVisibleHeight = 0
    private var onShowListener: ((Int) -> Unit)? = null
    private var onHideListener: (() -> Unit)? = null

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener { onGlobalLayout() }
    }

    private fun onGlobalLayout() { checkKeyboardState() }

    override fun setOnHideListener(listener: () -> Unit) { onHideListener = listener }

    override fun isKeyboardVisible(): Boolean = keyboardVisible

    override fun setOnShowListener(listener: (heightDiff: Int) -> Unit) { onShowListener = listener }

    private fun getVisibleBottom(): Int {
        val visibleRect = Rect()
        rootView.getWindowVisibleDisplayFrame(visibleRect)
        return visibleRect.bottom
    }

    private fun checkKeyboardState() {
        val heightDiff = getHeightDifference()
        when {
            heightDiff > 0 -> {
                setKeyboardVisible(true)
                // The show callback receives the new visible bottom, not the difference: a bottom
                // moving from 1800 to 1200 passes 1200.
                onShowListener?.invoke(lastVisibleHeight)
            }
            heightDiff < 0 -> {
                setKeyboardVisible(false)
                onHideListener?.invoke()
            }
        }
    }

    // Positive when the visible area shrank since the last layout, negative when it grew
    private fun getHeightDifference(): Int {
        val previousHeight = lastVisibleHeight
        lastVisibleHeight = getVisibleBottom()
        return previousHeight - lastVisibleHeight
    }

    private fun setKeyboardVisible(visible: Boolean) { keyboardVisible = visible }

}
