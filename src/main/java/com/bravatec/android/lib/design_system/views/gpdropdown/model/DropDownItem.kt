/*
 * One dropdown entry: the id is matched against the selected id, and the icon has several optional
 * sources plus a tint resource.
 */
package com.bravatec.android.lib.design_system.views.gpdropdown.model

import android.graphics.Bitmap
import com.bravatec.android.lib.design_system.R

class DropDownItem(val id: String, val name: String, val icon: Icon? = null) {
    class Icon(
        val iconResId: Int? = null,
        val iconResName: String? = null,
        val iconBitmap: Bitmap? = null,
        val iconUrl: String? = null,
        val iconTint: Int? = R.color.color_grey_400,
    )
}
