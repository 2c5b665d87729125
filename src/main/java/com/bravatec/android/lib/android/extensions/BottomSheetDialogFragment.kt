/*
 * Configures the behaviour of a fragment's BottomSheetDialog and wires its hide and dismiss events
 * to caller lambdas.
 */
package com.bravatec.android.lib.android.extensions

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Base of the library's bottom sheets: a Material bottom sheet with [prepareBottomSheet] to set
 * its behaviour up.
 */
open class BottomSheetDialogFragment : com.google.android.material.bottomsheet.BottomSheetDialogFragment()

/**
 * Opens the sheet holding [root] in [state], uses [expandedOffset] when it is not negative, and
 * calls [hideAbleView] when the sheet is swiped away and [dismissView] when it is dismissed.
 */
fun com.google.android.material.bottomsheet.BottomSheetDialogFragment.prepareBottomSheet(
    root: View,
    state: Int,
    expandedOffset: Int,
    hideAbleView: () -> Unit,
    dismissView: () -> Unit
) {
    /**
     * Does nothing when the dialog doesn't exist yet or isn't a BottomSheetDialog, so call this
     * once the dialog has been created.
     */
    val sheetDialog = dialog as? BottomSheetDialog ?: return
    val behavior = sheetDialog.behavior
    /**
     * Hideable is forced on so that STATE_HIDDEN, and with it hideAbleView, can be reached.
     */
    behavior.isHideable = true
    /**
     * A negative offset keeps the behaviour's existing expanded offset.
     */
    if (expandedOffset >= 0) behavior.expandedOffset = expandedOffset
    behavior.state = state
    behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) hideAbleView()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    })
    /**
     * Replaces any dismiss listener set on the dialog earlier.
     */
    sheetDialog.setOnDismissListener { dismissView() }
    root.requestLayout()
}
