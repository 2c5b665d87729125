/*
 * Builds the dialog's content in code: a horizontal row holding a spinner and then the message.
 * The row is wrapped in an AlertDialog the user can't cancel. The caller must show the dialog and
 * dismiss it.
 */
package dialogs

import android.app.Activity
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/** A dialog that can't be dismissed by the user, with a spinner and the given message, for work in progress. */
fun Activity.createLoadingDialog(messageRes: Int): AlertDialog {
    // 24 dp in pixels. At a density of 2.0 this is 48 px, used for the outer padding and for the
    // gap before the text.
    val padding = (24 * resources.displayMetrics.density).toInt()
    val content = LinearLayout(this).apply {
        gravity = Gravity.CENTER_VERTICAL
        setPadding(padding, padding, padding, padding)
        addView(ProgressBar(context))
        addView(TextView(context).apply {
            setText(messageRes)
            setPadding(padding, 0, 0, 0)
        })
    }
    return AlertDialog.Builder(this).setView(content).setCancelable(false).create()
}
