/*
 * A custom View that draws one thumb bitmap at a horizontal pixel position and lets the user drag
 * it between a lower and an optional upper limit. Touches go through onTouchEvent, which hit-tests
 * with getElementAt, stores the mode in trimmerSeekbarElement, then has updatePosition clamp the x
 * through setPosition and redraw. Callers can also move the thumb with setRange, seekToTime or
 * resetPosition. setRange and seekToTime report to the listeners stored by setListeners, while
 * resetPosition reports through its own callback. seekToTime maps time using totalDuration, so
 * withDuration should be called first; otherwise 100 seconds is assumed.
 */
package com.lorlera.android.feature.camera.presentation.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import seekbar.TrimmerSeekbarView
import app.resources.secondary.StyleableAttrs
import app.media.ProgressState

class ProgressTrimmerSeekbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), TrimmerSeekbarView {

    private val styleArray by lazy { context.obtainStyledAttributes(attrs, StyleableAttrs.ProgressTrimmerSeekbar) }

    override val trimmerSeekbarElement: ProgressState = ProgressState() // holds the instance of which element was press on touch

    private val thumbBitmap: Bitmap

    /**
     * Runs before the property initializers below it, so the view cannot be constructed at all
     * without the thumb_image drawable.
     */
    init {
        // Basic validations for the required attributes.
        thumbBitmap = styleArray.getDrawable(StyleableAttrs.ProgressTrimmerSeekbar_thumb_image)?.let { drawableToBitmap(it) }
            ?: throw Exception("Attribute thumb_image from ProgressTrimmerSeekbar view is mandatory")
    }

    private val paint: Paint = Paint() // thumb paint
    private val thumbRect = RectF() // thumb rect
    /**
     * Left edge of the thumb in view pixels; it is what the listeners receive.
     */
    private var position = 0f
    private var minRangeLimit = 0f
    /**
     * Zero means no upper limit, because setPosition skips the max clamp in that case.
     */
    var maxRangeLimit = 0f
    var normalizedCurrentPosition = 0f
    /**
     * In seconds, since seekToTime divides milliseconds by 1000 before comparing.
     */
    private var totalDuration = 100f
    private var activePointerId = 255

    private var positionListener: ((currentPosition: Float) -> Unit)? = null
    private var completionListener: (() -> Unit)? = null

    override val barPadding by lazy { thumbWidth * 0.5F }
    /**
     * Lazy, so it keeps whatever width the view had on first access.
     */
    override val floatWidth by lazy { width.toFloat() }

    private val thumbWidth by lazy { thumbBitmap.width.toFloat() }
    private val thumbHeight by lazy { thumbBitmap.height.toFloat() }

    public override fun onDraw(canvas: Canvas) = synchronized(this) {
        super.onDraw(canvas)
        thumbRect.apply {
            left = position
            right = left + thumbWidth
            top = 0f
            bottom = thumbHeight
        }
        canvas.drawBitmap(thumbBitmap, thumbRect.left, thumbRect.top, paint)
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int): Unit = synchronized(this) {
        // The height is always the bitmap height, whatever heightMeasureSpec asks for.
        setMeasuredDimension(measureWidth(widthMeasureSpec), thumbBitmap.height)
    }

    // check if touched or pressed element it's one of the trimmer elements
    override fun onTouchEvent(event: MotionEvent): Boolean = synchronized(this) {
        performClick()
        if (!isEnabled) return false

        return when (event.getAction() and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // Tracks the newest pointer so that later MOVE events read the same finger.
                activePointerId = event.getPointerId(event.pointerCount - 1)
                val mElement = trimmerSeekbarElement
                // The hit test accepts x from position to position plus twice the thumb width; a
                // thumb at 100 that is 40 wide accepts 100 to 180.
                val thumbMode = getElementAt(event.getX(event.findPointerIndex(activePointerId)))
                if (thumbMode == null) { // Do not allow touch events beyond the thumb
                    return super.onTouchEvent(event)
                }
                isPressed = true
                invalidate()
                updatePosition(event)
                // Keep the parent from intercepting touch events while the thumb is dragged
                parent.requestDisallowInterceptTouchEvent(true)
                mElement.mode = thumbMode

                true
            }
            MotionEvent.ACTION_MOVE -> {
                if (trimmerSeekbarElement.mode != null) {
                    updatePosition(event)
                    // Reports the clamped pixel position, not a time.
                    positionListener?.invoke(position)
                }

                true
            }
            MotionEvent.ACTION_UP -> {
                isPressed = false
                invalidate()

                true
            }
            else -> true
        }
    }

    /**
     * Clamps in order min, max, then the view edge, so the edge wins. With width 500, thumb 40 and
     * min 100, x 50 becomes 100 and x 480 becomes 460.
     */
    fun setPosition(mCoordinate: Float) {
        position = mCoordinate
        if (mCoordinate < minRangeLimit) position = minRangeLimit
        if (mCoordinate > maxRangeLimit && maxRangeLimit != 0f) position = maxRangeLimit
        if (position >= width - thumbWidth) position = width - thumbWidth
    }

    fun resetPosition(position: (Float) -> Unit) {
        this.position = minRangeLimit
        position.invoke(this.position)
        invalidate()
    }

    /**
     * Returns the thumb mode if the touch position falls on the thumb, otherwise null.
     */
    override fun getElementAt(touchXPosition: Float): ProgressState.ProgressMode? =
        if (isWithinThumb(touchXPosition, position)) ProgressState.ProgressMode.PROGRESS else null


    /**
     * @param x - Touch X.
     * @param thumbX - Thumb X.
     */
    fun isWithinThumb(x: Float, thumbX: Float) = (thumbX - thumbWidth  <= x - thumbWidth) && (x - thumbWidth <= thumbX + thumbWidth)

    fun setListeners(positionCallback: ((currentPosition: Float) -> Unit)?, completionCallback: (() -> Unit)?) {

        positionListener = positionCallback

        completionListener = completionCallback

        positionListener?.invoke(position)
    }

    /**
     * Uses thumbRect from the last onDraw, so it reflects the drawn thumb rather than a newer
     * position.
     */
    fun hasRoomFor(x: Float, offset: Int): Boolean = thumbRect.right - offset >= x && x != 0f

    fun setRange(currentPosition: Float, maxPosition: Float) {
        // compile time verification of nullable values
        val localPositionListener = positionListener
        val localCompletionListener = completionListener
        position = currentPosition
        // The start also becomes the lower limit, so dragging cannot go left of it.
        minRangeLimit = currentPosition
        maxRangeLimit = maxPosition

        invalidate()

        (localPositionListener)?.invoke(position)

        (localCompletionListener)?.invoke()
    }

    fun seekToTime(timeInMillis: Long) {
        val currentSecond = timeInMillis / 1000F
        // Percentage of the duration, converted to pixels below. For example, 15000 ms of 60 s
        // gives 25, and at width 400 that is 100 px. No range clamp is applied here.
        var mPosition = currentSecond * 100F / totalDuration
        invalidate()
        mPosition = mPosition * width / 100F
        position = mPosition

        (positionListener)?.invoke(position)
    }

    override fun updatePosition(event: MotionEvent) {
        // If the pointer has gone, findPointerIndex returns -1, getX throws, and the error is only
        // printed.
        try {
            val mX = event.getX(event.findPointerIndex(activePointerId))

            if (ProgressState.ProgressMode.PROGRESS == trimmerSeekbarElement.mode) {
                setPosition(mX)
                invalidate()
            }
        } catch (mEx: Throwable) {
            mEx.printStackTrace()
        }
    }

    override fun performClick(): Boolean = synchronized(this) {
        return super@ProgressTrimmerSeekbar.performClick()
    }

    /**
     * Returns this so it can be chained after construction.
     */
    fun withDuration(duration: Float): ProgressTrimmerSeekbar {
        totalDuration = duration
        return this
    }
}
