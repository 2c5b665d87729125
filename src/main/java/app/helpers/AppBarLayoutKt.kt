package app.helpers

import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Resets the offset of the app bar's behavior to 0 and requests a new layout.
 */
fun AppBarLayout.expandAppBar() {
    ((this.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as AppBarLayout.Behavior?)?.setTopAndBottomOffset(0)
    // Relayout so the offset set through the behavior takes effect. Without CoordinatorLayout
    // params, only this call runs.
    requestLayout()
}
