/*
 * View helpers: click listeners wrapped in SafeClickListener and SafeMenuItemClickListener,
 * setters for visibility, and a conversion from dp to pixels.
 */
package com.bravatec.android.lib.android.extensions

import android.content.res.Resources
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.bravatec.android.lib.android.classes.SafeClickListener
import com.bravatec.android.lib.android.classes.SafeMenuItemClickListener

/**
 * Click listener that ignores repeated clicks within one second, so a double tap acts once.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // The caller's lambda is wrapped, so each click passes through SafeClickListener before it
    // reaches onSafeClick.
    setOnClickListener(SafeClickListener { onSafeClick(it) })
}

/**
 * Menu-item listener that ignores repeated clicks within one second.
 */
fun Toolbar.setSafeOnMenuItemClickListener(onSafeClick: (MenuItem) -> Boolean) {
    setOnMenuItemClickListener(SafeMenuItemClickListener { onSafeClick(it) })
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * GONE also frees the view's layout space, while the INVISIBLE used by visibleOrInvisible keeps
 * it.
 */
fun View.visibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Declared infix, so a call can read as view visibleOrInvisible flag.
 */
infix fun View.visibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

/**
 * Converts a size in dp to whole pixels with the display density.
 */
fun Number.toPx(): Int = (toFloat() * Resources.getSystem().displayMetrics.density).toInt()
