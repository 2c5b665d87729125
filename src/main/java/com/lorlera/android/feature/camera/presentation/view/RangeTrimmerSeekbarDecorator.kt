/*
 * Draws round handles at the two trimmer edges, using pixel positions from
 * VideoTrimmerDecoratorReferences and centering them vertically on the 55dp thumb height.
 * Assigning new references triggers a redraw, and nothing is drawn while they are null. While the
 * view is pressed, the handles grow from a 6dp to an 8dp radius and switch to the pressed color;
 * both colors come from styled attributes with app defaults.
 */
package com.lorlera.android.feature.camera.presentation.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.lorlera.android.feature.camera.presentation.models.VideoTrimmerDecoratorReferences
import com.bravatec.android.lib.android.extensions.toPx

import resources.ColorResIds
import app.resources.secondary.StyleableAttrs

class RangeTrimmerSeekbarDecorator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val styleArray by lazy {
        context.obtainStyledAttributes(
            attrs,
            StyleableAttrs.rangeTrimmerSeekbarDecorator
        )
    }

    private val thumbColor: Int by lazy {
        styleArray.getColor(
            StyleableAttrs.decoratorThumbColor,
            context.getColor(ColorResIds.trimmerColor)
        )
    }
    private val pressedThumbColor: Int by lazy {
        styleArray.getColor(
            StyleableAttrs.decoratorPressedThumbColor,
            context.getColor(ColorResIds.trimmerPressedColor)
        )
    }
    private val thumbHeight by lazy { 55.toPx().toFloat() }
    var videoTrimmerDecoratorReferences: VideoTrimmerDecoratorReferences? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A new Paint is built per access so the color tracks isPressed at draw time.
     */
    private val thumbPaint
        get() = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = if (isPressed) pressedThumbColor else thumbColor
        }
    private val thumbRadius
        get() = if (isPressed) {
            8.toPx()
        } else {
            6.toPx()
        }
    private val startRect = RectF()
    private val endRect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Each handle is the oval inside a square of side twice thumbRadius around its edge
        // position; for example, startValue 100px with thumbRadius 18px spans x from 82 to 118.
        videoTrimmerDecoratorReferences?.let {
            startRect.left = it.startValue - thumbRadius
            startRect.top = thumbHeight * 0.5f + thumbRadius
            startRect.right = it.startValue + thumbRadius
            startRect.bottom = thumbHeight * 0.5f - thumbRadius

            endRect.left = it.endValue - thumbRadius
            endRect.top = thumbHeight * 0.5f + thumbRadius
            endRect.right = it.endValue + thumbRadius
            endRect.bottom = thumbHeight * 0.5f - thumbRadius

            canvas.drawOval(startRect, thumbPaint)
            canvas.drawOval(endRect, thumbPaint)
        }
    }
}
