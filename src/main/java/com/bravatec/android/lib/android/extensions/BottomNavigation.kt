/*
 * Loads the picture with Glide at the bottom navigation icon size, crops it to a circle, draws the
 * ring on a mutable copy and installs that copy as the menu item's icon.
 */
package com.bravatec.android.lib.android.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Shows the image at [url] as the round icon of the menu item [menuItemId] (a profile picture),
 * with the ring of [borderIconOptions]; the icon is shown untinted.
 */
fun BottomNavigationView.loadImage(url: String?, menuItemId: Int, borderIconOptions: BorderIconOptions) {
    // Nothing loads for an empty URL or an invalid context, so the current icon stays.
    if (url.isNullOrEmpty() || !context.isValid()) return
    val size = resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_bottom_navigation_icon_size)
    Glide.with(this).asBitmap().load(url).circleCrop().into(object : CustomTarget<Bitmap>(size, size) {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // The loaded bitmap may be immutable, so the ring is drawn on an ARGB_8888 copy.
            val bordered = resource.copy(Bitmap.Config.ARGB_8888, true)
            // The radius is inset by half the stroke so the whole ring fits inside the bitmap: a
            // 24-pixel icon with a 2-pixel ring gets radius 11.
            Canvas(bordered).drawCircle(
                bordered.width / 2f,
                bordered.height / 2f,
                (bordered.width - borderIconOptions.size) / 2f,
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeWidth = borderIconOptions.size
                    color = borderIconOptions.color
                }
            )
            // This clears the tint for every item, not just this one, so the photo keeps its own
            // colours.
            itemIconTintList = null
            menu.findItem(menuItemId)?.icon = BitmapDrawable(resources, bordered)
        }

        override fun onLoadCleared(placeholder: Drawable?) = Unit
    })
}
