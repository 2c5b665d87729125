/*
 * Sets the field's right icon to the toggle drawable when isSecure is true and clears it
 * otherwise; nothing happens without a context.
 */
package app.helpers

import app.toolbar.Drawables
import com.bravatec.android.lib.android.extensions.drawable
import com.bravatec.android.lib.design_system.views.gpedittext.GPEditText

fun GPEditText.setToggleIcon(isSecure: Boolean) {
    context?.let { ctx ->
        val drawable = isSecure.takeIf { it }?.let { Drawables.toggleIcon }
        setRightIcon(drawable?.let { ctx.drawable(it) })
    }
}
