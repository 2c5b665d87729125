/*
 * Makes only one fragment view reachable by accessibility services, and hides every other fragment
 * view together with its descendants.
 */
package com.bravatec.android.lib.android.extensions

import android.view.View
import androidx.fragment.app.FragmentManager

/**
 * After a back-stack change only the top fragment stays visible to accessibility services, so a
 * screen reader does not read the screens stacked underneath.
 */
fun FragmentManager.runAccessibilityUpdate() {
    // Fragments without a view are dropped first, so the last view in this list always stays
    // reachable.
    val views = fragments.mapNotNull { it.view }
    views.forEachIndexed { index, view ->
        view.importantForAccessibility = if (index == views.lastIndex) {
            View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
        } else {
            View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
        }
    }
}
