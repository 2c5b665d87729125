/*
 * Draws a horizontal trimming bar with two thumbs. Their positions are kept as percentages of a
 * scale set by updateRangeScale. The bar dims the areas outside the selection and outlines the
 * selection itself. On ACTION_DOWN, onTouchEvent uses getElementAt to pick the min thumb, the max
 * thumb or the whole range, and stores that choice as the mode on the shared ProgressState.
 * updatePosition then moves the values on each later event according to that mode. Every thumb
 * edit passes through ensureNeverOverlapping, which keeps a gap of at least one scale unit and a
 * span of at most maxRange. Listeners registered through setCallbacks receive values either in
 * scale units or as pixel positions.
 */
package com.lorlera.android.feature.camera.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.bravatec.android.lib.android.extensions.toPx


import seekbar.TrimmerSeekbarView

import app.media.ProgressState

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import resources.ColorResIds
import app.resources.secondary.StyleableAttrs

class RangeTrimmerSeekbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), TrimmerSeekbarView {

    /**
     * Last and current touch positions, in the same 0-100 units as the thumbs, used only while the
     * whole range is dragged.
     */
    private var currentTouchX: Float = 0f
    private var previousTouchX: Float = 0f

    /**
     * Length of the full bar in caller units, meaning the scale passed to updateRangeScale;
     * maxRange and selectedRange are percentages of it.
     */
    private var maxValue: Float = 0f
    private var maxRange = 0f
    private var selectedRange = 0f

    // Thumb positions as a percentage (0-100) of the whole range
    private var normalizedMin = 0f
    private var normalizedMax = 100f
    private val styleArray by lazy {
        context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.rangeTrimmerSeekbar
        )
    }
    private val trimmerElement = createTrimmerElement()

    override val trimmerSeekbarElement: ProgressState
        get() = trimmerElement
    /**
     * floatWidth keeps whatever width the view has when it is first read, and later size changes
     * do not update it.
     */
    override val barPadding: Float by lazy { thumbWidth * 0.5f }
    override val floatWidth: Float by lazy { width.toFloat() }
    private val thumbWidth by lazy { 5.toPx().toFloat() }
    private val thumbHeight by lazy { 55.toPx().toFloat() }

    /**
     * Pixel edges of the selection as of the last onDraw, since selectedRect is only filled there.
     */
    val startValue get() = selectedRect.left
    val endValue get() = selectedRect.right

    private var activePointerId = INVALID_POINTER_ID

    /**
     * One scale unit expressed as a percentage and used as the smallest allowed gap; with maxValue
     * 60 it is about 1.67.
     */
    private val minSeparation get() = 1f / maxValue * 100
    /**
     * Extra touch slop in pixels around each thumb, used by the hit tests.
     */
    private val thumbPadding = 15.toPx()

    private val selectedRect = RectF()
    private val rightRect = RectF()
    private val leftRect = RectF()
    private val dimPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        color = context.getColor(ColorResIds.trimmerOverlay)
        alpha = 177
    }

    /**
     * Listeners from setCallbacks: onRangeChanged gets values in scale units, the drag listeners
     * get pixel positions, and onDrawn fires after each draw.
     */
    private var onRangeChanged: ((Float, Float) -> Unit)? = null
    private var onFinalRangeValue: (() -> Unit)? = null
    private var onRangeDragged: ((Float, Float) -> Unit)? = null
    private var onMaxDragged: ((Float) -> Unit)? = null
    private var onDrawn: (() -> Unit)? = null

    /**
     * Built fresh on each access so the outline color follows isPressed: ProgressState.max while
     * pressed, progress otherwise.
     */
    private val rangePaint: Paint
        get() = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = 6f
            color = if (isPressed) trimmerSeekbarElement.max else trimmerSeekbarElement.progress
        }

    /**
     * Thumb percentages converted to scale units, e.g. normalizedMax 50 with maxValue 60 gives 30.
     */
    private val selectedMaxValue
        get() = (normalizedMax / 100 * maxValue)

    private val selectedMinValue
        get() = (normalizedMin / 100 * maxValue)

    /**
     * Reads the normal and pressed outline colors from the view's styled attributes, falling back
     * to the app colors; it runs during construction through the trimmerElement initializer.
     */
    fun createTrimmerElement(): ProgressState {
        return ProgressState(
            progress = styleArray.getColor(
                StyleableAttrs.seekbarRangeColor,
                context.getColor(ColorResIds.trimmerColor)
            ),
            max = styleArray.getColor(
                StyleableAttrs.seekbarPressedRangeColor,
                context.getColor(ColorResIds.trimmerPressedColor)
            )
        )
    }

    /**
     * Clamps only the thumb being moved. With isMin true, the min thumb is pulled back so it stays
     * at least minSeparation below max and no more than maxRange away; otherwise max is adjusted
     * the same way. selectedRange is then refreshed so a later whole-range drag keeps this width.
     */
    fun ensureNeverOverlapping(isMin: Boolean) {
        if (isMin) {
            if (normalizedMin >= normalizedMax - minSeparation) {
                normalizedMin = normalizedMax - minSeparation
            }
            if (normalizedMax - normalizedMin >= maxRange) {
                normalizedMin = normalizedMax - maxRange
            }
        } else {
            if (normalizedMax <= normalizedMin + minSeparation) {
                normalizedMax = normalizedMin + minSeparation
            }
            if (normalizedMax - normalizedMin >= maxRange) {
                normalizedMax = normalizedMin + maxRange
            }
        }
        selectedRange = normalizedMax - normalizedMin
    }

    /**
     * Hit test for the min thumb; with thumbPadding 15dp and thumbWidth 5dp, touchX is accepted
     * from 10dp left of the thumb to 30dp right of it.
     */
    fun isOnMinThumb(touchX: Float, normalizedThumbValue: Float): Boolean {
        val position = toPixel(normalizedThumbValue) + thumbPadding
        val touchReference = touchX - thumbWidth
        val maxPosition = position + 2 * thumbWidth
        return (position - 2 * thumbPadding) <= touchReference && touchReference <= maxPosition
    }

    /**
     * Accepts touchX within 20dp on either side of the max thumb, which is thumbPadding plus
     * thumbWidth.
     */
    fun isOnMaxThumb(touchX: Float, normalizedThumbValue: Float): Boolean {
        val position = toPixel(normalizedThumbValue) - thumbPadding
        val touchReference = touchX - thumbWidth
        val minPosition = position - 2 * thumbWidth
        return minPosition <= touchReference && touchReference <= (position + 2 * thumbPadding)
    }

    /**
     * Accepts the band between the thumbs that their own hit zones leave free, from 30dp right of
     * min to 20dp left of max; when the thumbs are less than 50dp apart the band is empty.
     */
    fun isInsideRange(touchX: Float): Boolean {
        val from = toPixel(normalizedMin) + thumbPadding
        val to = toPixel(normalizedMax) - thumbPadding
        val minPosition = from + 2 * thumbWidth
        val maxPosition = to - 2 * thumbWidth
        val touchReference = touchX - thumbWidth

        return minPosition <= touchReference && touchReference <= maxPosition
    }

    /**
     * Moves both thumbs by the touch delta while keeping the width selectedRange. The leading edge
     * stops at 0 or 100 and the other edge follows, so max 95, width 20 and a delta of 10 end at
     * 80-100.
     */
    fun shiftRange() {
        if (currentTouchX > previousTouchX) {
            normalizedMax = min(100f, normalizedMax + (currentTouchX - previousTouchX))
            normalizedMin = normalizedMax - selectedRange
        } else {
            normalizedMin = max(0f, normalizedMin - (previousTouchX - currentTouchX))
            normalizedMax = normalizedMin + selectedRange
        }
    }

    /**
     * Keeps the min thumb from passing max before the gap and span limits are applied.
     */
    private fun setNormalizedMinValue(value: Float) {
        normalizedMin = min(value, normalizedMax)
        ensureNeverOverlapping(true)
    }

    private fun setNormalizedMaxValue(value: Float) {
        normalizedMax = max(value, normalizedMin)
        ensureNeverOverlapping(false)
    }

    /**
     * Order matters: where zones overlap the min thumb wins, then the max thumb, then the range
     * body; null means the touch hit nothing.
     */
    override fun getElementAt(touchX: Float): ProgressState.ProgressMode? {
        return when {
            isOnMinThumb(touchX, normalizedMin) -> ProgressState.ProgressMode.MIN
            isOnMaxThumb(touchX, normalizedMax) -> ProgressState.ProgressMode.MAX
            isInsideRange(touchX) -> ProgressState.ProgressMode.BOTH
            else -> null
        }
    }

    /**
     * Sets the scale and the largest allowed span, with value capped at scale. For example, value
     * 30 and scale 60 give maxRange 50, so a selection of 0-100 shrinks to 0-50 and onRangeChanged
     * reports 0 and 30.
     */
    fun updateRangeScale(value: Float, scale: Float) {
        maxValue = scale
        maxRange = min(value, scale) / scale * 100
        selectedRange = min(value, scale) / scale * 100
        ensureNeverOverlapping(false)
        invalidate()
        onRangeChanged?.invoke(selectedMinValue, selectedMaxValue)
    }

    /**
     * Registers the listeners and immediately reports the current range in scale units.
     */
    fun setCallbacks(
        onRangeChanged: (Float, Float) -> Unit,
        onFinalRangeValue: () -> Unit,
        dragRangeListener: ((Float, Float) -> Unit)?,
        dragMaxListener: ((Float) -> Unit)?,
        onDrawn: () -> Unit
    ) {
        this.onRangeChanged = onRangeChanged
        this.onFinalRangeValue = onFinalRangeValue
        onRangeDragged = dragRangeListener
        onMaxDragged = dragMaxListener
        this.onDrawn = onDrawn
        onRangeChanged(selectedMinValue, selectedMaxValue)
    }

    /**
     * Uses the pointer stored on ACTION_DOWN. Any exception while reading it or updating values is
     * printed and swallowed, and invalidate is skipped for that event.
     */
    override fun updatePosition(event: MotionEvent) {
        val pointerIndex = event.findPointerIndex(activePointerId)
        try {
            // Anchors the whole-range drag at the touch-down position.
            if (event.action == MotionEvent.ACTION_DOWN) previousTouchX =
                toNormalized(event.getX(pointerIndex))

            when (trimmerSeekbarElement.mode) {
                ProgressState.ProgressMode.MIN -> {
                    setNormalizedMinValue(toNormalized(event.getX(pointerIndex)))
                    onRangeDragged?.invoke(toPixel(normalizedMin), toPixel(normalizedMax))
                }

                // Dragging max reports only the max pixel position, while dragging min reports
                // both edges.
                ProgressState.ProgressMode.MAX -> {
                    setNormalizedMaxValue(toNormalized(event.getX(pointerIndex)))
                    onMaxDragged?.invoke(toPixel(normalizedMax))
                }

                ProgressState.ProgressMode.BOTH -> {
                    // Deltas are measured between successive moves, so previousTouchX is advanced
                    // after each shift.
                    if (event.action == MotionEvent.ACTION_MOVE) {
                        currentTouchX = toNormalized(event.getX(pointerIndex))
                        shiftRange()
                        previousTouchX = toNormalized(event.getX(pointerIndex))
                        onRangeDragged?.invoke(toPixel(normalizedMin), toPixel(normalizedMax))
                    }
                }

                else -> Unit
            }
            invalidate()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Rebuilds all three rectangles from the thumb percentages on every draw. The dimmed left and
     * right parts cover everything outside the selection across the thumb height, and the
     * selection is then outlined with rangePaint.
     */
    override fun onDraw(canvas: Canvas): Unit = synchronized(this) {
        super.onDraw(canvas)

        selectedRect.left = toPixel(normalizedMin)
        selectedRect.top = thumbHeight
        selectedRect.right = toPixel(normalizedMax)
        selectedRect.bottom = 0f

        leftRect.left = 0f
        leftRect.top = thumbHeight
        leftRect.right = startValue
        leftRect.bottom = 0f

        rightRect.left = endValue
        rightRect.top = thumbHeight
        rightRect.right = width.toFloat()
        rightRect.bottom = 0f

        canvas.drawRect(leftRect, dimPaint)
        canvas.drawRect(rightRect, dimPaint)
        canvas.drawRect(selectedRect, rangePaint)
        onDrawn?.invoke()
    }

    /**
     * Height is fixed at the 55dp thumb height whatever the spec says; width comes from the
     * TrimmerSeekbarView measureWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) = synchronized(this) {
        val finalHeight = thumbHeight.roundToInt()
        setMeasuredDimension(measureWidth(widthMeasureSpec), finalHeight)
    }

    override fun measureWidth(measureSpec: Int): Int {
        return super.measureWidth(measureSpec)
    }

    /**
     * Every event, even one that hits nothing, sets isPressed and calls performClick.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = synchronized(this) {
        if (!isEnabled) return false
        isPressed = true

        performClick()

        return when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // The last pointer in the event is the one tracked for the rest of the gesture.
                var pointerIndex = event.pointerCount - 1
                activePointerId = event.getPointerId(pointerIndex)

                pointerIndex = event.findPointerIndex(activePointerId)
                // updatePosition runs before the mode is assigned, so on this event it sees the
                // mode from before the gesture (null after an ACTION_UP) and only records
                // previousTouchX. Asking the parent not to intercept keeps later moves coming
                // here, and a miss falls through to View's default handling.
                getElementAt(event.getX(pointerIndex))?.let {
                    updatePosition(event)
                    parent?.requestDisallowInterceptTouchEvent(true)
                    trimmerSeekbarElement.mode = it
                } ?: return super.onTouchEvent(event)

                true
            }

            MotionEvent.ACTION_MOVE -> {
                // Moves act only once ACTION_DOWN has chosen a mode, and each one reports the new
                // range in scale units.
                if (trimmerSeekbarElement.mode != null) {
                    updatePosition(event)
                    onRangeChanged?.invoke(selectedMinValue, selectedMaxValue)
                }
                true
            }

            // Applies the last position, clears the mode and signals that the range is final.
            MotionEvent.ACTION_UP -> {
                isPressed = false
                updatePosition(event)
                trimmerSeekbarElement.mode = null
                onFinalRangeValue?.invoke()
                true
            }

            else -> true
        }
    }

    @Synchronized
    override fun performClick(): Boolean {
        return super.performClick()
    }

    /**
     * Conversions between pixels and 0-100 values come from TrimmerSeekbarView.
     */
    override fun toPixel(value: Float): Float {
        return super.toPixel(value)
    }

    override fun toNormalized(value: Float): Float {
        return super.toNormalized(value)
    }

    companion object {
        /**
         * Held in activePointerId until the first ACTION_DOWN stores a real pointer id.
         */
        const val INVALID_POINTER_ID = 255
    }
}
