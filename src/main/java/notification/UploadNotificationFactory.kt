/*
 * Builds the ongoing notification shown while uploads run. On Android 8.0 and later,
 * createNotification first registers a silent, high-importance channel. It then builds an ongoing
 * notification with an indeterminate progress bar on that channel. The notification manager and
 * both channel strings are lazy, so they are fetched on the first call rather than at
 * construction.
 */
package notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import logging.Logger
import upload.R

internal class UploadNotificationFactory(
    private val context: Context
) : NotificationFactory {

    private val notificationManager by lazy {
        context
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    private val channelName by lazy {
        context.getString(R.string.upload_channel_name)
    }
    private val channelDescription by lazy {
        context.getString(R.string.upload_channel_description)
    }

    override fun createNotification(): Notification {
        // A fixed ID means repeat calls register the same channel instead of adding new ones.
        val channelId = "UPLOAD_SERVICE_CHANNEL_ID-34567"
        Logger.getLogger("QUEUE_TAG").log("Notification channel ID = $channelId")
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel(channelId)?.let { notificationManager.createNotificationChannel(it) }
        }
        val notification = createNotificationBuilder(channelId).build()
        return notification
    }

    /**
     * A zero max and zero progress with the indeterminate flag give a spinning bar, and
     * onlyAlertOnce keeps re-posts of this notification from alerting again.
     */
    private fun createNotificationBuilder(channelId: String) =
        NotificationCompat.Builder(this.context, channelId)
            .setContentTitle(channelName)
            .setContentText(channelName)
            .setSubText(channelDescription)
            .setSmallIcon(R.drawable.ic_upload_notification)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setProgress(0, 0, true)

    private fun createNotificationChannel(channelId: String): NotificationChannel? {
        var notificationChannel: NotificationChannel? = null

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationChannel = NotificationChannel(
                channelId,
                channelDescription,
                NotificationManager.IMPORTANCE_HIGH
            )
            // A null sound makes the channel silent. The system keeps a channel's sound once it is
            // created, so changing it needs a new channel ID.
            notificationChannel.setSound(null, null)
        }

        return notificationChannel
    }
}
