/*
 * Puts the building of a ready Android Notification behind one factory call.
 */
package notification

import android.app.Notification

interface NotificationFactory {
    fun createNotification(): Notification
}
