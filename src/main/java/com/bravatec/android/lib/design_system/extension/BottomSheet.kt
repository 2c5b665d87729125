/*
 * Configures the behavior of a bottom-sheet dialog fragment's sheet in one call: it makes the
 * sheet hideable, optionally sets the expanded offset, sets the starting state and routes
 * callbacks to optional lambdas.
 */
package com.bravatec.android.lib.design_system.extension

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sets up the sheet holding [root]: it opens in [hideableState], can be swiped away, uses
 * [expandedOffset] when it is not negative, and reports state changes and the slide offset (1 =
 * fully expanded) to the listeners.
 */
fun BottomSheetDialogFragment.prepareBottomSheet(
    root: View,
    hideableState: Int = BottomSheetBehavior.STATE_COLLAPSED,
    expandedOffset: Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO,
    stateExpandedListener: (() -> Unit)? = null,
    stateCollapsedListener: (() -> Unit)? = null,
    stateHiddenListener: (() -> Unit)? = null,
    slideListener: ((Float) -> Unit)? = null
) {
    // Returns without doing anything when the dialog is null, for example before onCreateDialog
    // has run, or when it is not a BottomSheetDialog.
    val behavior = (dialog as? BottomSheetDialog)?.behavior ?: return
    behavior.isHideable = true
    // With the default PEEK_HEIGHT_AUTO, which is negative, the behavior's current expanded offset
    // is kept.
    if (expandedOffset >= 0) behavior.expandedOffset = expandedOffset
    behavior.state = hideableState
    // Each call adds another callback, so calling twice runs every listener twice. States other
    // than expanded, collapsed and hidden, such as dragging or settling, are ignored.
    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> stateExpandedListener?.invoke()
                BottomSheetBehavior.STATE_COLLAPSED -> stateCollapsedListener?.invoke()
                BottomSheetBehavior.STATE_HIDDEN -> stateHiddenListener?.invoke()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            slideListener?.invoke(slideOffset)
        }
    })
    root.requestLayout()
}
