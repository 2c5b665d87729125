/*
 * Draws the image clipped to a rounded rectangle, then strokes a border over it. The setters only
 * store a value and invalidate. onDraw rebuilds the clip path and rectangle from the current size
 * every time, so changes to size, colour, width and radius all show on the next draw.
 */
package widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view with rounded corners and a border line along its edge (the frame of the photo editor's
 * filter thumbnails).
 */
class BorderedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {
    /**
     * STROKE makes drawRoundRect paint only the outline; the default width of 0 is drawn as a
     * one-pixel hairline.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val clipPath = Path()
    private val bounds = RectF()
    private var cornerRadius = 0f

    fun setBorderColor(color: Int) {
        borderPaint.color = color
        invalidate()
    }

    fun setBorderWidth(width: Float) {
        borderPaint.strokeWidth = width
        invalidate()
    }

    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        // save and restore limit the clip to the image, so the border is drawn unclipped.
        canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restore()
        // The stroke is centred on its path, so the rectangle is inset by half the width to keep it inside.
        val half = borderPaint.strokeWidth / 2
        bounds.inset(half, half)
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, borderPaint)
    }
}
