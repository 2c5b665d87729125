/*
 * Adds extra spacing on top of the standard divider's offsets. The setters only store the values,
 * and getItemOffsets reads them whenever the list asks for a row's offsets.
 */
package divider

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

/**
 * A list divider (the theme's list divider line between rows) that also keeps the given spacing
 * around each row: horizontal spacing on both sides, vertical spacing split above and below.
 */
class ListDividerDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation) {

    private var horizontalSpacing = 0
    private var verticalSpacing = 0

    fun setHorizontalSpacing(spacing: Int) {
        horizontalSpacing = spacing
    }

    fun setVerticalSpacing(spacing: Int) {
        verticalSpacing = spacing
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The divider's own offsets come first, so the spacing is added on top of them rather than
        // replacing them.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.left += horizontalSpacing
        outRect.right += horizontalSpacing
        // Integer division splits the spacing between top and bottom. An odd value loses a pixel:
        // 5 gives 2 above and 2 below.
        outRect.top += verticalSpacing / 2
        outRect.bottom += verticalSpacing / 2
    }
}
