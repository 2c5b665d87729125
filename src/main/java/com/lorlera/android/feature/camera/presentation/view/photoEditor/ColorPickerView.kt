/*
 * Draws a thin strip, 16 dp wide, whose first fifth is a black-to-white gray ramp and whose
 * remaining rows sweep through hue, with rounded ends, and reports a picked color through
 * onColorChanged. The strip is painted once into a cached bitmap and reused until the size
 * changes. Touches reach handleTouch or handleTouchIfInside, which map a position along the strip
 * to a hue via selectAt and positionToHue and then build the color in colorAt. When orientation is
 * 1, the view is rotated by -90 degrees and the touch coordinates are swapped.
 */
package com.lorlera.android.feature.camera.presentation.view.photoEditor

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.toPx
import kotlin.math.pow
import kotlin.math.sqrt
import app.resources.secondary.R.styleable as StyleableAttrs

class ColorPickerView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {
	/**
	 * A stroke width of 0 draws hairlines, so each bitmap row becomes a one-pixel line.
	 */
	private val linePaint: Paint by lazy {
		Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
			strokeWidth = 0f
		}
	}

	/**
	 * Null until the first draw, and cleared again in onSizeChanged so the next draw rebuilds the
	 * strip.
	 */
	private var hueCache: HueBitmapCache? = null
	private val hueRect: Rect by lazy { createHueRect() }

	// 0 = horizontal, 1 = vertical (the view is rotated by -90 degrees)
	private val orientation: Int by lazy {
		context.obtainStyledAttributes(attrs, StyleableAttrs.ColorPickerView)
			.getInteger(StyleableAttrs.ColorPickerView_orientation, 1)
	}

	/**
	 * Split of the strip length set by setupNumColorsAux, with gray rows first and hue rows after
	 * them.
	 */
	private var grayLength: Float = 0f
	private var hueLength: Float = 0f

	private var maxHue: Float = 0f
	/**
	 * Current hue in degrees, which colorAt returns for any position past the gray rows; it is
	 * saved and restored with the instance state.
	 */
	private var hue: Float = 0f

	private var edgeOffset: Int = 0

	var onColorChanged: ((Int) -> Unit)? = null

	init {
		isFocusable = true
		isFocusableInTouchMode = true
		if (orientation == 1) rotation = -90f
	}

	/**
	 * For a length of 1000 this gives 200 gray rows, 800 hue rows and an edgeOffset of 50. It runs
	 * on every draw, so hue is reset to grayLength + 360 each time.
	 */
	private fun setupNumColorsAux(length: Int) {
		val numGrays = length * 20 / 100
		grayLength = numGrays.toFloat()
		hueLength = (length).toFloat() - grayLength

		val hue = grayLength + 360f
		maxHue = hue
		this.hue = hue
		edgeOffset = length * 5 / 100
	}

	private fun drawHue(canvas: Canvas) {
		setupNumColorsAux(hueRect.height())
		if (hueCache == null) {
			val bitmapLength = (hueRect.height() + 0.5f).toInt()
			val torso = IntArray(bitmapLength)
			var colorIndex = 0
			var hue = 0.0f
			var x: Int
			var i = 0
			while (i.toFloat() < grayLength) {
				// Gray ramp: with a grayLength of 200, row 100 gets level 127.
				x = (i.toFloat() * (255 / grayLength)).toInt()
				torso[i] = Color.rgb(x, x, x)
				i++
			}
			colorIndex = grayLength.toInt()
			var i2 = 0
			// Hue rows sweep from 0 toward 360 degrees. Each row's hue is computed after the row
			// is stored, so every row takes the previous step's value.
			while (i2.toFloat() < hueLength) {
				torso[colorIndex] =
					Color.HSVToColor(floatArrayOf(hue, 1.0f, 1.0f))
				hue = (i2.toFloat() * 360.0f) / hueLength
				colorIndex++
				i2++
			}
			hueCache = HueBitmapCache().apply {
				val bitmap = Bitmap.createBitmap(hueRect.width(), hueRect.height(), Bitmap.Config.ARGB_8888)
				setCanvas(Canvas(bitmap))
				setBitmap(bitmap)
				getBitmap()?.also {
					// Rounded ends: radius is 40% of the bitmap width
					val sideLength = it.width * 40 / 100
					val radiusSquared = sideLength * sideLength
					val trapezoidHeight = bitmapLength - sideLength
					val offset = it.width - sideLength
					// Each row is a horizontal line. Inside the top and bottom sideLength rows its
					// ends follow a circle of radius sideLength; elsewhere it spans the full
					// width. For a width of 40, sideLength is 16 and offset is 24, so at y 0 the
					// line runs from 16 to 24 and at y 15 from about 0 to about 40.
					for (y in 0 until bitmapLength) {
						linePaint.color = torso[y]
						if (y < sideLength) {
							val left = -sqrt(radiusSquared - (y - sideLength).toDouble().pow(2.0)).toFloat() + sideLength
							val sqrt = sqrt(
								radiusSquared - (y - sideLength).toDouble().pow(2.0)
							)
							getCanvas().drawLine(left, y.toFloat(), sqrt.toFloat() + offset, y.toFloat(), linePaint)
						} else if (y > trapezoidHeight) {
							val left = -sqrt(radiusSquared - (y - trapezoidHeight).toDouble().pow(2.0)).toFloat() + sideLength
							val sqrt2 = sqrt(
								radiusSquared - (y - trapezoidHeight).toDouble().pow(2.0)
							)
							getCanvas().drawLine(left, y.toFloat(), sqrt2.toFloat() + offset, y.toFloat(), linePaint)
						} else {
							getCanvas().drawLine(0.0f, y.toFloat(), it.width.toFloat(), y.toFloat(), linePaint)
						}
					}
				}
			}
		}
		hueCache?.getBitmap()?.also {
			canvas.drawBitmap(it, null, hueRect, null)
		}
	}

	/**
	 * Returns 0 when the context is not an Activity, which gives a zero-length strip.
	 */
	private fun percentOfHeight(context: Context, percent: Int): Int {
		var result = 0
		return if (context is Activity) {
			result = context.resources.displayMetrics.heightPixels
			(result * percent) / 100
		} else 0
	}

	private fun percentOfWidth(context: Context, percent: Int): Int {
		var result = 0
		return if (context is Activity) {
			result = context.resources.displayMetrics.widthPixels
			(result * percent) / 100
		} else 0
	}

	/**
	 * In the gray rows the level is proportional to position (grayLength 200 and position 50 give
	 * 63). Any other position returns the current hue at full saturation and value, whatever the
	 * position is.
	 */
	private fun colorAt(position: Int): Int {
		if (position >= grayLength) {
			return Color.HSVToColor(255, floatArrayOf(hue, 1f, 1f))
		}
		val grayLevel = (position * 255 / grayLength).toInt()
		return Color.rgb(grayLevel, grayLevel, grayLevel)
	}

	/**
	 * Only y is tested against hueRect, and x is ignored. Returns true for any position inside the
	 * rect, including gray rows, which leave hue unchanged.
	 */
	private fun selectAt(
		x: Float,
		y: Float,
	): Boolean {
		var result = false
		when {
			hueRect.contains(0, y.toInt()) -> {
				when {
					y < grayLength -> {
					}

					else -> hue = positionToHue(y)
				}
				result = true
			}
		}
		return result
	}

	/**
	 * Only DOWN and MOVE are handled. In orientation 1, event.x is taken as the position along the
	 * strip, shifted back by half the edge offset.
	 */
	fun handleTouch(event: MotionEvent) {
		when (event.action) {
			MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
				var x: Float
				var y: Float

				if (orientation == 0) {
					x = event.x
					y = event.y
				} else {
					x = event.y
					y = event.x - (edgeOffset * 0.5f)
				}
				when {
					// colorAt receives the raw position along the strip, so gray rows yield a gray
					// and hue rows yield the hue that selectAt has just set.
					selectAt(x, y) -> {
						onColorChanged?.invoke(
							colorAt(
								when (orientation) {
									0 -> event.y.toInt()
									else -> (event.x - (edgeOffset * 0.5f)).toInt()
								},
							),
						)
					}
				}
			}
		}
	}

	/**
	 * Both branches compare against height, the strip length, because onMeasure keeps the 16 dp
	 * width in either orientation.
	 */
	fun handleTouchIfInside(event: MotionEvent) {
		var inside = false
		when (orientation) {
			0 -> inside = 0f < event.y && event.y < height
			else -> inside = 0f < event.x && event.x < height
		}

		if (inside) {
			handleTouch(event)
		}
	}

	/**
	 * Removes the gray rows, clamps to the rect and scales to degrees: with grayLength 200 and
	 * hueLength 800, position 600 gives 400, which maps to 180.
	 */
	private fun positionToHue(position: Float): Float {
		var hue: Float
		val y = position - grayLength
		hue = when {
			y < hueRect.top -> 0f
			y > hueRect.bottom -> hueLength
			else -> y - hueRect.top
		}
		return (hue * 360f) / hueLength
	}

	/**
	 * The width is 16 dp and the length matches what onMeasure sets for the orientation.
	 */
	private fun createHueRect(): Rect {
		val context = context
		val orientation = orientation
		val colorBox = if (orientation == 0) {
			percentOfHeight(context, 40)
		} else {
			percentOfWidth(context, 95)
		}

		return Rect(0, 0, 16.toPx(), colorBox)
	}

	override fun onDraw(canvas: Canvas) {
		drawHue(canvas)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		val context = context
		if (orientation == 0) {
			setMeasuredDimension(16.toPx(), percentOfHeight(context, 40))
		} else {
			setMeasuredDimension(16.toPx(), percentOfWidth(context, 95))
		}
	}

	/**
	 * Reads the Bundle built by onSaveInstanceState; any other state goes straight to the
	 * superclass.
	 */
	override fun onRestoreInstanceState(state: Parcelable) {
		val bundle = state as? Bundle
		if (bundle != null) {
			hue = bundle.getFloat("hue")
			super.onRestoreInstanceState(
				if (isTiramisuOrGreater()) {
					bundle.getParcelable("instanceState", Parcelable::class.java)
				} else {
					@Suppress("DEPRECATION")
					bundle.getParcelable<Parcelable>("instanceState")
				},
			)
		} else {
			super.onRestoreInstanceState(state)
		}
	}

	/**
	 * Wraps the superclass state together with hue under fixed keys that onRestoreInstanceState
	 * reads back.
	 */
	override fun onSaveInstanceState(): Parcelable {
		val bundle = Bundle()
		bundle.putParcelable("instanceState", super.onSaveInstanceState())
		bundle.putFloat("hue", hue)
		return bundle
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// Makes drawHue rebuild the bitmap at the new size.
		hueCache = null
		createHueRect()
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent): Boolean {
		return super.onTouchEvent(event)
	}

	private inner class HueBitmapCache {
		private var canvas: Canvas = Canvas()
		private var bitmap: Bitmap? = null

		fun getCanvas(): Canvas {
			return canvas
		}

		fun setCanvas(canvas: Canvas) {
			this.canvas = canvas
		}

		fun getBitmap(): Bitmap? {
			return bitmap
		}

		fun setBitmap(bitmap: Bitmap?) {
			this.bitmap = bitmap
		}
	}
}
