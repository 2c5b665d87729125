/*
 * Shows a filter preview as a rounded, center-cropped image whose border marks selection: a thin
 * black border when unselected and a thicker white one when selected. setSelected switches the
 * border. The last bitmap set is held only through a WeakReference, which getImageBitmap returns.
 */
package com.lorlera.android.feature.camera.presentation.view.photoEditor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import java.lang.ref.WeakReference
import widget.BorderedImageView

class FilterButton @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
	private val imageView: BorderedImageView by lazy { BorderedImageView(context) }
	private val density: Float by lazy { context.resources.displayMetrics.density }
	private var imageBitmapRef: WeakReference<Bitmap>? = null

	init {
		// Margins and padding are raw pixels, while the corner radius and border widths are scaled
		// by density.
		imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.TOP)
			.apply {
				setMargins(4, 4, 4, 4)
			}
		imageView.scaleType = ImageView.ScaleType.CENTER_CROP
		imageView.setCornerRadius(5 * density)
		imageView.setPadding(3, 3, 3, 3)
		addView(imageView)
		applyUnselectedBorder()
	}

	fun applyUnselectedBorder() {
		imageView.setBorderColor(Color.BLACK)
		imageView.setBorderWidth(1f * density)
	}

	fun applySelectedBorder() {
		imageView.setBorderColor(Color.WHITE)
		imageView.setBorderWidth(3f * density)
	}

	/**
	 * A null bitmap is ignored, leaving the current image and reference in place.
	 */
	fun setImageBitmap(bitmap: Bitmap?) {
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap)
			imageBitmapRef = WeakReference(bitmap)
		}
	}

	/**
	 * Only replaces the stored reference; the displayed image does not change.
	 */
	fun setImageBitmap(ref: WeakReference<Bitmap>?) {
		imageBitmapRef = ref
	}

	fun getImageBitmap(): WeakReference<Bitmap>? {
		return imageBitmapRef
	}

	/**
	 * Keeps the border in step with the selection state after the superclass records it.
	 */
	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		if (selected) {
			applySelectedBorder()
		} else {
			applyUnselectedBorder()
		}
	}
}
