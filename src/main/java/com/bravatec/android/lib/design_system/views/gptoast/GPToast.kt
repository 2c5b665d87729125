/*
 * Builds a TextView in code from a toast type's colour and icon resources, adds it to the given
 * parent and schedules its removal. An action adds a tap handler that removes the view and then
 * runs the action. No state is kept between calls, so two quick calls add two separate views to
 * the parent.
 */
package com.bravatec.android.lib.design_system.views.gptoast

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastAction
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType

/**
 * Design-system toast: a short message laid over [parentView] in the type's colours, with its
 * icon at the start, removed again after a few seconds or when its action is tapped. A resource
 * of 0 in the type is skipped.
 */
object GPToast {
    /**
     * Milliseconds between adding the toast and its scheduled removal.
     */
    private const val DURATION_MS = 3000L

    fun show(parentView: ViewGroup, type: GPToastType, text: String, action: GPToastAction? = null) {
        val context = parentView.context
        val toast = TextView(context).apply {
            // With an action, its label follows the message after two spaces: text "Saved" with
            // action "Undo" shows "Saved  Undo". The whole view is the tap target.
            this.text = action?.let { "$text  ${it.text}" } ?: text
            gravity = Gravity.CENTER_VERTICAL
            val padding = 16.toPx()
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = 8.toPx()
            if (type.backgroundColor != 0) setBackgroundColor(ContextCompat.getColor(context, type.backgroundColor))
            if (type.contentColor != 0) {
                val color = ContextCompat.getColor(context, type.contentColor)
                setTextColor(color)
                // The same colour tints the compound icon, so the icon and the text always match.
                compoundDrawableTintList = ColorStateList.valueOf(color)
            }
            if (type.iconResId != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(type.iconResId, 0, 0, 0)
        }
        // Only a Custom type can ask for a wrapped width; every other type spans the parent.
        val fullWidth = (type as? GPToastType.Custom)?.fullWidth ?: true
        val width = if (fullWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        // In a FrameLayout the toast sits at the top, centred; any other parent gets plain params
        // and places it by its own rules.
        val params = if (parentView is FrameLayout) {
            FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        } else {
            ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Without an action no click listener is set, so the toast stays until the timer removes
        // it.
        action?.let { toastAction ->
            toast.setOnClickListener {
                parentView.removeView(toast)
                toastAction.onClick()
            }
        }
        parentView.addView(toast, params)
        toast.postDelayed({ parentView.removeView(toast) }, DURATION_MS)
    }
}
