/*
 * Item decoration that spaces grid cells so every column gets the same total horizontal offset,
 * with optional outer edges; spanCount must be positive because it divides the position.
 */
package app.picker

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
        private val spanCount: Int = 0,
        private val spacing: Int = 0,
        private val includeEdge: Boolean = false ) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        if (includeEdge) {
            // Example: spanCount 3 and spacing 30 give left/right offsets of 30/10, 20/20 and
            // 10/30 across the columns, so every gap is 30.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - column * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }

}
