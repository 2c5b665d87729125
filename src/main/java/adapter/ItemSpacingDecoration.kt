/*
 * Gives every item the same inset on all four sides, read once from resources when the decoration
 * is built.
 */
package adapter

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even spacing around every item of a list or grid: half the dimen [dimenRes] on each side, so
 * neighbouring items end up one full dimen apart.
 */
class ItemSpacingDecoration(context: Context, dimenRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * Integer division truncates. A 9 px dimen gives 4 px per side, so neighbours sit 8 px apart
     * and the outer edges get only 4 px.
     */
    private val halfSpacing = context.resources.getDimensionPixelSize(dimenRes) / 2

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing)
    }
}
