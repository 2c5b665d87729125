/*
 * Extension functions that put images into an ImageView from drawable or mipmap names, from URLs
 * through Glide, or as a tint. loadUrl returns early on a null URL or an invalid context. It sends
 * valid web URLs ending in ".svg" to loadRemoteSvg, which decodes a PictureDrawable. Every other
 * URL goes through a Drawable request whose listener forwards results to the caller's callbacks.
 * loadUrlWithTarget decodes to a Bitmap in a CustomTarget, so the result goes only to the
 * callbacks and the view itself is never set.
 */
package com.bravatec.android.lib.android.extensions

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bravatec.android.lib.android.classes.SvgSoftwareLayerSetter

/**
 * Sets a [drawable] in the image view with a default [visibleOrGone] behaviour.
 */
public fun ImageView.drawableOrGone(drawable: Drawable?) {
    setImageDrawable(drawable)
    // Visibility follows the argument, so passing null both clears the image and hides the view.
    visibleOrGone(drawable != null)
}

/**
 * Load an element from drawables in [ImageView] by its [name].
 */
public fun ImageView.loadDrawable(name: String?) {
    // "&" becomes "and" before the lookup, so "salt&pepper" is looked up as "saltandpepper"; a
    // null name goes to the lookup as null.
    val resource: Int = context.getResourceIdFromDrawable(name?.replace("&", "and"))

    // An id of 0 means no match, and the image is then cleared rather than left showing whatever
    // it held before.
    if (resource != 0) {
        setImageResource(resource)
    } else {
        setImageDrawable(null)
    }
}

/**
 * Load an element from mipmaps by its [name].
 */
public fun ImageView.loadMipmap(name: String?) {
    // Uses the same "&" rewrite and zero-id fallback as loadDrawable, applied to mipmaps.
    val resource: Int = context.getResourceIdFromMipmap(name?.replace("&", "and"))

    if (resource != 0) {
        setImageResource(resource)
    } else {
        setImageDrawable(null)
    }
}

/**
 * SVGs are decoded to a PictureDrawable through Glide. Results and failures reach the caller
 * only through SvgSoftwareLayerSetter.
 */
private fun loadRemoteSvg(
    imageView: ImageView,
    url: String,
    isCenterCrop: Boolean = false,
    isHighPriority: Boolean = false,
    onResourceReady: ((Drawable) -> Unit)? = null,
    onLoadFailed: ((Exception?) -> Unit)? = null
) {
    // Exceptions thrown while building or starting the request are only printed here and never
    // reach onLoadFailed.
    runCatching {
        with(
            Glide.with(imageView.context).`as`(PictureDrawable::class.java)
                .listener(
                    SvgSoftwareLayerSetter(
                        onResourceReady = onResourceReady,
                        onLoadFailed = onLoadFailed
                    )
                )
        ) {
            if (isCenterCrop) {
                centerCrop()
            }

            if (isHighPriority) {
                priority(Priority.IMMEDIATE)
            }

            // The URL goes in as a parsed Uri, and the inner runCatching keeps a failing load or
            // into from escaping.
            runCatching { load(Uri.parse(url)).into(imageView) }.onFailure { it.printStackTrace() }
        }
    }.onFailure {
        it.printStackTrace()
    }
}

/**
 * Load an element from a [url] into this [ImageView] view with additional options.
 * If [disableCacheStoring] is true, the image is requested at its original size.
 * If [placeholder] is set, the image will be shown while the real one is downloading.
 */
fun ImageView.loadUrl(
    url: String?,
    isCenterCrop: Boolean = false,
    onResourceReady: ((Drawable) -> Unit)? = null,
    onLoadFailed: ((Exception?) -> Unit)? = null,
    placeholder: Int? = null,
    isHighPriority: Boolean = false,
    disableCacheStoring: Boolean = false
) {
    // Both early returns exit without calling any callback.
    if (url == null) return
    if (!context.isValid()) return

    // A URL with a query, such as "x.svg?v=1", does not end in ".svg" and takes the generic
    // branch; the SVG branch ignores placeholder and disableCacheStoring.
    if (url.isRemoteSvg()) {
        loadRemoteSvg(
            this,
            url,
            isCenterCrop,
            isHighPriority,
            onResourceReady,
            onLoadFailed
        )
    } else {
        val requestBuilder = Glide.with(this).load(url)

        if (isCenterCrop) {
            requestBuilder.centerCrop()
        }

        placeholder?.let { requestBuilder.placeholder(it) }

        if (isHighPriority) {
            requestBuilder.priority(Priority.IMMEDIATE)
        }

        if (disableCacheStoring) {
            requestBuilder.override(Target.SIZE_ORIGINAL)
        }

        requestBuilder.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                onLoadFailed?.invoke(e)

                // Returning true marks the failure as handled, so Glide skips the target's own
                // error handling.
                return true
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                onResourceReady?.invoke(resource)

                // Returning false lets Glide still set the drawable on this view after the
                // callback runs.
                return false
            }
        }).into(this)
    }
}

/**
 * Loads a URL as a Bitmap and reports start, result, clear and failure only through the given
 * callbacks.
 */
public fun ImageView.loadUrlWithTarget(
    url: String?,
    onLoadStarted: (() -> Unit)? = null,
    onResourceReady: ((Bitmap) -> Unit)? = null,
    onLoadCleared: (() -> Unit)? = null,
    onLoadFailed: (() -> Unit)? = null
) {
    if (url == null) return
    if (!context.isValid()) return

    Glide.with(this)
        .asBitmap()
        .load(url)
        .into(object : CustomTarget<Bitmap>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                // The super call keeps CustomTarget's default start handling before the caller is
                // notified.
                super.onLoadStarted(placeholder)
                onLoadStarted?.invoke()
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                onResourceReady?.invoke(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Glide calls this when the request is cleared, and the caller should then stop
                // using any bitmap it received.
                onLoadCleared?.invoke()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                onLoadFailed?.invoke()
            }
        })
}

/**
 * Sets the tint of this [ImageView] with a [color].
 */
fun ImageView.setTintColor(@ColorInt color: Int) {
    // valueOf builds a single-colour list, so the same tint applies in every view state.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}
