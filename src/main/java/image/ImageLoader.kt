/*
 * Sets the view's colour filter first, then either shows the placeholder at once or starts a Glide
 * load.
 */
package image

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a remote image into a view with Glide, showing placeholder until (or instead of) it. */
object ImageLoader {

    fun load(imageView: ImageView, url: String?, placeholder: Drawable?, imageFilter: ImageFilter) {
        // The filter is set on the view, so it also applies to the placeholder.
        imageView.colorFilter = when (imageFilter) {
            ImageFilter.None -> null
            ImageFilter.GrayScale -> ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        }
        // For a null or empty url, any pending request is cleared first, so a late result can't
        // replace the placeholder in a recycled view.
        if (url.isNullOrEmpty()) {
            Glide.with(imageView).clear(imageView)
            imageView.setImageDrawable(placeholder)
        } else {
            // The same drawable serves while loading and on failure. centerCrop fills the view,
            // cutting off the overflow.
            Glide.with(imageView).load(url).placeholder(placeholder).error(placeholder).centerCrop().into(imageView)
        }
    }
}
