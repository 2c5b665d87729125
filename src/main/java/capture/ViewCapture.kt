/*
 * A singleton that renders a view into an ARGB_8888 bitmap.
 */
package capture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/** Draws a laid-out view into a new bitmap of the view's size. */
object ViewCapture {
    fun getInstance(): ViewCapture = this

    fun capture(view: View): Bitmap {
        // A zero width or height becomes 1, because createBitmap rejects 0, so a view that was
        // never laid out yields a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
