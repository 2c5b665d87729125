/*
 * Helpers for a system download manager that has been disabled. They check its enabled state, show
 * a dialog that explains the problem and can open its settings, and show a toast. The dialog's
 * positive button calls openDownloadManagerSettings. That opens the app-details page of the
 * downloads provider package and falls back to the general applications list when that screen
 * cannot be resolved.
 */
package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.FrameLayout
import app.resources.primary.ColorResIds
import app.resources.primary.PluralResIds
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog
import com.bravatec.android.lib.design_system.views.gptoast.GPToast
import com.bravatec.android.lib.design_system.views.gptoast.model.GPToastType

fun Context.disableDownloadManagerAlert() {
    val message = getString(PluralResIds.downloadManagerDisabledMessage)
    buildAlertDialog(
        message = message,
        positiveButton =
            AlertDialogButton(
                PluralResIds.downloadManagerSettingsLabel,
                { dialog, _ ->
                    openDownloadManagerSettings()
                    dialog.dismiss()
                }
            ),
        negativeButton =
            AlertDialogButton(
                PluralResIds.dismissLabel,
                { dialog, _ -> dialog.dismiss() }
            )
    ).show()
}

fun Context.openDownloadManagerSettings() {
    try {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: scheme aims the details screen at the system downloads provider rather than
        // at this app.
        intent.data = Uri.parse("package:com.android.providers.downloads")
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        // This fallback is not inside a try, so if it cannot be resolved either,
        // ActivityNotFoundException reaches the caller.
        startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
    }
}

@Suppress("InlinedApi")
fun isDownloadManagerEnabled(context: Context?): Boolean {
    // A null context makes disabledState null, which matches none of the disabled states, so the
    // function returns true.
    val pm = context?.packageManager
    val disabledState =
        context?.let {
            // PackageManager throws IllegalArgumentException when the package is not installed,
            // and nothing here catches it.
            pm?.getApplicationEnabledSetting("com.android.providers.downloads")
        }
    // Only explicit disabled states count; COMPONENT_ENABLED_STATE_DEFAULT and
    // COMPONENT_ENABLED_STATE_ENABLED both give true.
    return disabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED &&
            disabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER &&
            disabledState != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
}

fun Context.showToast(
    message: String,
    toastContainer: FrameLayout
) {
    // The toast is attached inside toastContainer, using the toast icon and its tint from
    // ColorResIds.
    GPToast.show(
        parentView = toastContainer,
        type =
            GPToastType.Custom(
                backgroundColor = 0,
                contentColor = ColorResIds.toastIconTint,
                iconResId = ColorResIds.toastIcon
            ),
        text = message
    )
}
