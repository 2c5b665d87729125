/*
 * Abstract view that fills a shape with white, anti-aliased paint. On each draw it works out four
 * corner points, using the view's own corners for any that are null, and passes them to the
 * subclass's buildPath. It then paints the shared path, so subclasses must leave the finished
 * outline in path.
 */
package app.picker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import app.colors.ViewAnimator

abstract class CurvedShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), ViewAnimator {

    var topStartPoint: PointF? = null
    private var bottomStartPoint: PointF? = null

    var topEndPoint: PointF? = null
    private var bottomEndPoint: PointF? = null

    val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Called from draw on every frame; draw never resets path, so clearing any earlier outline is
     * up to the implementation.
     */
    abstract fun buildPath(topStartPoint: PointF, topEndPoint: PointF, bottomStartPoint: PointF, bottomEndPoint: PointF)

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Unset corners default to the view's own bounds
        val topStartPoint = topStartPoint ?: PointF(0f, 0f)
        // Example: a 200×100 view with no points set gives corners (0,0), (200,0), (0,100) and
        // (200,100).
        val topEndPoint = topEndPoint ?: PointF(width.toFloat(), 0f)
        val bottomStartPoint = bottomStartPoint ?: PointF(0f, height.toFloat())
        val bottomEndPoint = bottomEndPoint ?: PointF(width.toFloat(), height.toFloat())

        buildPath(topStartPoint, topEndPoint, bottomStartPoint, bottomEndPoint)
        canvas.save()
        canvas.drawPath(path, paint)
    }

    internal abstract fun addCurveStart(startPoint: PointF, endPoint: PointF, width: Float)
    internal abstract fun addCurveEnd(startPoint: PointF, endPoint: PointF, width: Float)
}
