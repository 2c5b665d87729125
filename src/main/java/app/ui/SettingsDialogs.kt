/*
 * Shows a two-button dialog: the positive button opens this app's details settings page and then
 * dismisses, and the negative button only dismisses. messageResId, including null, is passed to
 * buildAlertDialog unchanged.
 */
package app.ui

import android.app.Activity
import app.resources.primary.PluralResIds
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.android.extensions.openApplicationDetailsSettings

fun Activity.showGoToSettingsDialog(messageResId: Int?) {
    buildAlertDialog(
        message = messageResId,
        positiveButton = AlertDialogButton(
            PluralResIds.settingsLabel,
            { dialog, _ ->
                openApplicationDetailsSettings()
                dialog.dismiss()
            }
        ),
        negativeButton = AlertDialogButton(
            PluralResIds.dismissLabel,
            { dialog, _ -> dialog.dismiss() }
        )
    ).show()
}
