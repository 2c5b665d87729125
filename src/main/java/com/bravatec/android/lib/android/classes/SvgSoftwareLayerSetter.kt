/*
 * Set as a Glide request listener for PictureDrawable loads. It switches the layer type of the
 * ImageView behind the target, then forwards the outcome to the optional callbacks.
 */
package com.bravatec.android.lib.android.classes

import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target

/**
 * Glide listener for SVG pictures: a PictureDrawable only draws on a software layer, so the
 * target image view is switched to one when the picture is ready (and back to none when loading
 * fails). The callbacks get the outcome; Glide still sets the picture on the view.
 */
class SvgSoftwareLayerSetter(
    private val onResourceReady: ((Drawable) -> Unit)? = null,
    private val onLoadFailed: ((Exception?) -> Unit)? = null
) : RequestListener<PictureDrawable> {

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<PictureDrawable>,
        isFirstResource: Boolean
    ): Boolean {
        // On failure the view goes back to no layer, dropping any software layer an earlier load
        // set.
        target.imageView()?.setLayerType(View.LAYER_TYPE_NONE, null)
        onLoadFailed?.invoke(e)
        // Returning false lets Glide go on with its own failure handling, such as showing an error
        // drawable.
        return false
    }

    override fun onResourceReady(
        resource: PictureDrawable,
        model: Any,
        target: Target<PictureDrawable>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        target.imageView()?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        onResourceReady?.invoke(resource)
        return false
    }

    /**
     * Any target other than ImageViewTarget gives null, so the layer change is skipped but the
     * callbacks still run.
     */
    private fun Target<PictureDrawable>.imageView(): ImageView? = (this as? ImageViewTarget<*>)?.view
}
