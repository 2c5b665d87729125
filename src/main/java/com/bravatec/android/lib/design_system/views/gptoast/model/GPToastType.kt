/*
 * Defines toast styles as color and icon resource ids. Default, Informative and Error are fixed
 * singletons that share one content color. Custom lets callers supply their own resources plus a
 * full-width flag.
 */
package com.bravatec.android.lib.design_system.views.gptoast.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.bravatec.android.lib.design_system.R

sealed class GPToastType(
    @ColorRes open val backgroundColor: Int,
    @ColorRes open val contentColor: Int,
    @DrawableRes open val iconResId: Int,
) {
    /**
     * An iconResId of 0 names no resource, so Default carries no icon.
     */
    object Default : GPToastType(
        backgroundColor = R.color.color_toast_default,
        contentColor = R.color.color_toast_content,
        iconResId = 0,
    )

    object Informative : GPToastType(
        backgroundColor = R.color.color_toast_default,
        contentColor = R.color.color_toast_content,
        iconResId = R.drawable.prism_ic_info,
    )

    object Error : GPToastType(
        backgroundColor = R.color.color_toast_error,
        contentColor = R.color.color_toast_content,
        iconResId = R.drawable.prism_ic_circle_delete,
    )

    /**
     * Custom overrides the base properties with its constructor values, and fullWidth (false by
     * default) exists only on this type.
     */
    class Custom(
        @ColorRes override val backgroundColor: Int,
        @ColorRes override val contentColor: Int,
        @DrawableRes override val iconResId: Int,
        val fullWidth: Boolean = false,
    ) : GPToastType(backgroundColor, contentColor, iconResId)
}
