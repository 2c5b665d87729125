/*
 * Places a progress bar by hand. The bar is sized, tinted and added with top-start gravity, then
 * moved to the centre through x and y once the root has been laid out.
 */
package com.bravatec.android.lib.android.extensions

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

/**
 * Adds this progress bar to [rootView] (if it is not there yet), [dimenRes] in size and tinted
 * [colorRes], centred horizontally (within [width] pixels when given) and vertically in the
 * space between the bottom of [topView] and the top of [bottomView].
 */
fun ProgressBar.prepareCentered(
    rootView: ViewGroup,
    width: Int? = null,
    topView: View? = null,
    bottomView: View? = null,
    @ColorRes colorRes: Int,
    @DimenRes dimenRes: Int
) {
    val size = resources.getDimensionPixelSize(dimenRes)
    indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    val params = when (rootView) {
        is CoordinatorLayout -> CoordinatorLayout.LayoutParams(size, size).apply { gravity = Gravity.TOP or Gravity.START }
        else -> FrameLayout.LayoutParams(size, size, Gravity.TOP or Gravity.START)
    }
    // A bar that already has a parent only gets new params, so calling this again never adds it
    // twice.
    if (parent == null) rootView.addView(this, params) else layoutParams = params
    // Posting waits until the views have sizes; for example, a 1000 px tall root, a top view
    // ending at 200, no bottom view and a 100 px bar give y = 200 + (1000 - 200 - 100) / 2 = 550.
    rootView.post {
        val top = topView?.bottom ?: 0
        // A bottom view that is not shown counts as absent, so the space reaches the root's bottom
        // edge.
        val bottom = bottomView?.takeIf { it.isShown }?.let { rootView.height - it.height } ?: rootView.height
        x = ((width ?: rootView.width) - size) / 2f
        y = top + (bottom - top - size) / 2f
    }
}
