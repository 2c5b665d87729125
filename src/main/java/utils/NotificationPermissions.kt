/*
 * Two helpers for notification access: one asks in the way the running Android version supports,
 * and the other explains a refusal and opens the app's details page on request. A runtime answer
 * reaches the activity's onRequestPermissionsResult; a settings change is only seen once the user
 * returns.
 */
package utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.bravatec.android.lib.android.classes.AlertDialogButton
import com.bravatec.android.lib.android.extensions.buildAlertDialog

/**
 * Asks for the notifications the album download reports its progress in: the runtime permission
 * from Android 13 on, the app's notification settings before that.
 */
fun requestNotificationPermission(activity: Activity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        // Request code 0 is passed back to onRequestPermissionsResult, where it tells this request
        // apart from others.
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
    } else {
        activity.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
        )
    }
}

/**
 * Tells why a refused permission is needed and offers the app's settings page, where it can
 * still be granted.
 */
fun showGoToSettingsMessage(activity: Activity, messageRes: Int) {
    activity.buildAlertDialog(
        message = messageRes,
        positiveButton = AlertDialogButton(resources.R.string.go_to_settings) { dialog, _ ->
            dialog.dismiss()
            // The package URI built from the package name picks this app's entry among the
            // application details pages.
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        },
        negativeButton = AlertDialogButton(resources.R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
    ).show()
}
