/*
 * An overlay view that collects strokes as pairs of a path and its paint. onTouchEvent builds a
 * stroke only between startDrawing and stopDrawing. onDraw paints every stored stroke. undo and
 * the index getters work on the same list, in stroke order. The colour is read only when a stroke
 * starts, so setColor affects later strokes only.
 */
package gesture

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.editor.EditorTool

/**
 * A free-hand drawing over the photo. While drawing is on, each touch stroke becomes one path with
 * its own paint (the colour in use when it started). A stroke's start calls [onTextAction] and
 * [onFilterAction] with 1 (the editor hides its panels) and its end calls them with 2 (shows them
 * again); a stroke start also closes any text input ([onInputClosed]).
 */
class DrawingCanvasView(
    context: Context,
    private val strokeWidth: Int,
    private val displayScale: Float,
    private val targetSize: Float,
    private val onTextAction: (Int) -> Unit,
    private val onFilterAction: (Int) -> Unit,
    private val onModeChanged: (EditorTool) -> Unit,
    private val onInputClosed: () -> Unit,
) : View(context), CollageItem {
    /**
     * Oldest first. Index 0 is the first stroke, and undo removes the last one.
     */
    private val paths = mutableListOf<Pair<Path, Paint>>()
    private var color = Color.WHITE
    /**
     * Set by startDrawing and cleared by stopDrawing. While it is false, touches are refused.
     */
    private var drawing = false

    init {
        // Fills the parent, so strokes can go anywhere over the photo.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    val pathsCount: Int
        get() = paths.size

    fun startDrawing() {
        drawing = true
        onModeChanged(EditorTool.PAINT)
    }

    fun stopDrawing() {
        drawing = false
    }

    fun setColor(color: Int) {
        this.color = color
    }

    /**
     * Returns null for an index outside the list instead of throwing.
     */
    fun getPaint(index: Int): Paint? = paths.getOrNull(index)?.second

    fun getPath(index: Int): Path? = paths.getOrNull(index)?.first

    /** Drops the newest stroke. */
    fun undo() {
        // Undo on an empty list does nothing and causes no redraw.
        if (paths.isNotEmpty()) {
            paths.removeAt(paths.size - 1)
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawn in list order, so newer strokes appear over older ones.
        for ((path, paint) in paths) {
            canvas.drawPath(path, paint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets the touch reach the views underneath when drawing is off.
        if (!drawing) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                onInputClosed()
                onTextAction(1)
                onFilterAction(1)
                // A new paint for every stroke, so later colour changes leave earlier strokes as
                // they were. The width is strokeWidth × displayScale × targetSize; for example 4 ×
                // 2 × 1.5 = 12 px.
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeJoin = Paint.Join.ROUND
                    strokeCap = Paint.Cap.ROUND
                    this.color = this@DrawingCanvasView.color
                    this.strokeWidth = this@DrawingCanvasView.strokeWidth * displayScale * targetSize
                }
                paths.add(Path().apply { moveTo(event.x, event.y) } to paint)
            }
            MotionEvent.ACTION_MOVE -> paths.lastOrNull()?.first?.lineTo(event.x, event.y)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A cancel also ends the stroke at the last point and restores the panels, just
                // like a lift.
                paths.lastOrNull()?.first?.lineTo(event.x, event.y)
                onTextAction(2)
                onFilterAction(2)
            }
        }
        // Redraws after every event, so the stroke grows as the finger moves.
        invalidate()
        return true
    }
}
