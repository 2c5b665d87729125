/*
 * Small view helpers: visibility shortcuts, a click listener that ignores repeated clicks,
 * dp-to-pixel conversion, image tinting and loading, drawable lookup by name, and screen-reader
 * announcements.
 */
package com.bravatec.android.lib.design_system.extension

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import com.bravatec.android.lib.android.classes.SafeClickListener
import com.bravatec.android.lib.android.extensions.loadUrl as loadImageUrl

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.visibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

fun View.visibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/** Click listener that ignores repeated clicks within one second. */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

/** This size in dp as whole pixels. */
val Number.toPx: Int
    get() = (toFloat() * Resources.getSystem().displayMetrics.density).toInt()

fun ImageView.setTintColor(@ColorInt color: Int) {
    // ColorStateList.valueOf gives the same colour for every state, so pressed or disabled states
    // are not tinted differently.
    ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(color))
}

/** Loads the image at [url] into this view. */
fun ImageView.loadUrl(url: String?) = loadImageUrl(url)

/** Id of the drawable resource with this name, 0 when there is none. */
fun String.getResourceFromDrawable(context: Context): Int =
    context.resources.getIdentifier(this, "drawable", context.packageName)

/** Has a screen reader read [text] out, with this view as the source. */
fun View.playAccessibilitySpeaker(text: String) {
    // The text is announced, and then a TYPE_ANNOUNCEMENT event is sent from this view.
    announceForAccessibility(text)
    sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
}
