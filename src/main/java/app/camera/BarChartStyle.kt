package app.camera

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Bar metrics with conversions between percentages, pixels and bitmaps.
 */
interface BarChartStyle {
    val barPadding: Float

    val floatWidth: Float

    fun drawableToBitmap(drawable: Drawable): Bitmap =
        (drawable as BitmapDrawable).bitmap

    fun measureWidth(measureSpec: Int): Int =
        View.MeasureSpec.getSize(measureSpec)

    /**
     * Doubling and halving cancel out: 50 percent of a floatWidth of 200 gives 100.
     */
    fun toPixel(percent: Float): Float =
        percent / 100 * (floatWidth * 2) * 0.5f

    /** Maps a pixel position to a percentage of the padded bar width, clamped to 0..100. */
    fun toNormalized(pixels: Float): Float {
        val availableWidth = floatWidth - barPadding * 2
        // Equals (pixels - barPadding) / availableWidth * 100. With floatWidth 220, barPadding 10
        // and pixels 110, this gives 50.
        return min(100f, max(0f, pixels / availableWidth * 100 - barPadding / availableWidth * 100))
    }
}
