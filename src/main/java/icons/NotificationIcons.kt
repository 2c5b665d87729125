/*
 * Holds one drawable id, set when the object is first loaded.
 */
package icons

import com.lorlera.android.gpguest.R

/**
 * The small icon of the app's push notifications.
 */
object NotificationIcons {
    val icon: Int = R.drawable.ic_notification_start
}
