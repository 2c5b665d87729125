/*
 * Builds Material snackbars placed at the top of the screen, with an optional text color,
 * background tint and trailing icon. makeActivitySnackbar finds the activity's content view
 * through the receiver's context and hands off to makeSnackbar. makeSnackbar applies each style
 * only when its argument is non-null and then moves the snackbar to the top.
 */
package app.ui

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import app.resources.primary.ColorResIds
import app.resources.primary.IdResIds
import com.google.android.material.snackbar.Snackbar
import com.bravatec.android.lib.android.extensions.color

/**
 * duration defaults to LENGTH_LONG here but to LENGTH_SHORT in makeActivitySnackbar; the snackbar
 * is returned without being shown, so callers must call show.
 */
fun View.makeSnackbar(
    title: String,
    @ColorRes textColorRes: Int?,
    @ColorRes backgroundColorRes: Int?,
    @DrawableRes iconResId: Int?,
    duration: Int = Snackbar.LENGTH_LONG
): Snackbar {
    val sb: Snackbar = Snackbar.make(this, title, duration)
    textColorRes?.let { colorRes ->
        sb.setTextColor(sb.context.color(colorRes))
    }
    backgroundColorRes?.let { colorRes ->
        sb.setBackgroundTint(sb.context.color(colorRes))
    }
    // The icon goes in the right-hand compound-drawable slot of the snackbar's text view, tinted
    // with snackbarIconTint and padded by 8 dp (24 px at density 3); if that view is missing or is
    // not a TextView, the icon is skipped.
    iconResId?.let { icon ->
        val view = sb.view.findViewById<View>(IdResIds.snackbarText)
        (view as? TextView)?.let { tv ->
            tv.gravity = Gravity.CENTER_VERTICAL
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            tv.compoundDrawables[2]?.setTint(tv.context.color(ColorResIds.snackbarIconTint))
            tv.compoundDrawablePadding = (8 * tv.resources.displayMetrics.density).toInt()
        }
    }
    val snackbarView = sb.view
    // The snackbar sits in FrameLayout or CoordinatorLayout params. Reassigning them is what applies the top gravity.
    val layoutParams = sb.view.layoutParams
    (layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.TOP
    (layoutParams as? CoordinatorLayout.LayoutParams)?.gravity = Gravity.TOP
    snackbarView.layoutParams = layoutParams
    return sb
}

fun View.makeActivitySnackbar(
    title: String,
    @ColorRes textColorRes: Int? = null,
    @ColorRes backgroundColorRes: Int? = null,
    @DrawableRes iconResId: Int? = null,
    duration: Int = Snackbar.LENGTH_SHORT
): Snackbar? {
    // Returns null when the context is not itself an Activity, for example a ContextThemeWrapper
    // around one, or when the activity has no window.
    val activity = context as? Activity
    return activity?.window?.decorView
        ?.findViewById<View>(android.R.id.content)
        ?.let { contentView ->
            contentView.makeSnackbar(
                title,
                textColorRes,
                backgroundColorRes,
                iconResId,
                duration
            )
        }
}
