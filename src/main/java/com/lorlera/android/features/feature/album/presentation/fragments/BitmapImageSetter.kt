/*
 * Wraps an ImageView as a (Bitmap) -> Unit callback, so a caller holding only that function type
 * can display a bitmap in this view.
 */
package com.lorlera.android.features.feature.album.presentation.fragments

import android.graphics.Bitmap
import android.widget.ImageView

internal class BitmapImageSetter(private val imageView: ImageView) : Function1<@ParameterName(name = "bitmap") Bitmap, Unit> {
    override fun invoke(bitmap: Bitmap) {
        setBitmap(bitmap)
    }

    fun setBitmap(bitmap: Bitmap) {
        imageView.setImageBitmap(bitmap)
    }
}
