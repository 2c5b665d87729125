/*
 * One helper launches this app's system details page from a package uri.
 */
package settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens the system settings page of this app, where a permanently denied permission can be granted. */
fun openAppSettings(activity: Activity) {
    // Started from the activity itself, so no new-task flag is needed.
    activity.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
    )
}
