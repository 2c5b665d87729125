/*
 * Receives Firebase push messages and turns their data payload into a system notification that
 * opens an injected deep-link activity. onMessageReceived ignores AppsFlyer uninstall-tracking
 * pushes and converts the data map to a Bundle. If key "T" holds a parseable URL, the image is
 * loaded and shown as the large icon; otherwise a plain notification is shown. showNotification
 * reads "message", "title", "S", "A" and "F", builds a wedshoots URI from them and posts the
 * notification under a fresh random tag. New tokens are passed to AppsFlyer and to the injected
 * token manager, and all collaborators are injected lazily through Koin.
 */
package com.lorlera.android.core.notifications.services

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.bravatec.android.lib.android.extensions.areNotificationsEnabled
import com.bravatec.android.lib.android.extensions.isValid
import com.bravatec.android.lib.android.extensions.loadUriInBitmap

import icons.NotificationIcons

import java.net.MalformedURLException
import java.net.URL
import java.util.UUID

import logging.Logger

import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

import ui.FirebaseTokenManager

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Receives every non-empty token that onNewToken gets.
     */
    private val pushTokenHandler: FirebaseTokenManager by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * Activity that each notification's content intent starts.
     */
    private val deepLinkActivity: Class<out Activity> by inject(
        named("deepLinkActivity"),
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )
    /**
     * Checked before each notification; while it returns false, nothing is posted.
     */
    private val userLogged: () -> Boolean by inject(
        named("isUserLogged"),
        mode = LazyThreadSafetyMode.SYNCHRONIZED
    )

    /**
     * Loads the image as RGB_565, which uses two bytes per pixel, and shows it as the large icon.
     * If loading fails, or isValid() is false, the notification is still shown without an image.
     */
    private fun showNotificationWithImage(url: URL, remoteData: Bundle) {
        if (isValid()) {
            loadUriInBitmap(
                uri = Uri.parse(url.toString()),
                onLoadSuccess = { bitmap ->
                    showNotification(remoteData, bitmap)
                },
                onLoadFailed = {
                    showNotification(remoteData)
                },
                decodeFormat = RequestOptions().format(DecodeFormat.PREFER_RGB_565),
            )
        } else {
            showNotification(remoteData)
        }
    }

    /**
     * Copies each entry as a string extra, because every display path reads its keys from a
     * Bundle.
     */
    private fun Map<String, String>.toBundle(): Bundle {
        val bundle = Bundle()

        forEach { (key, value) ->
            bundle.putString(key, value)
        }

        return bundle
    }

    private fun buildNotification(
        title: String?,
        message: String,
        type: String?,
        authority: String?,
        id: String?,
        bitmap: Bitmap?,
    ): Notification {
        return NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
            // Flashes white for 3000 ms on and 500 ms off.
            setLights(Color.WHITE, 3000, 500)
            setSmallIcon(NotificationIcons.icon)
            setContentText(message)
            setPriority(NotificationCompat.PRIORITY_HIGH)
            setAutoCancel(true)

            if (bitmap != null) {
                setLargeIcon(bitmap)
            }
            if (title != null) {
                setContentTitle(title)
            }
            // CLEAR_TOP reuses an existing instance of the activity and closes the activities
            // above it.
            val deepLinkIntent = Intent(this@MyFirebaseMessagingService, deepLinkActivity).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }

            // Without an authority, the intent has no data URI and just opens the activity.
            if (authority != null) {
                deepLinkIntent.data = buildDeepLinkUri(authority, type, id).build()
            }

            // Every notification uses request code 0, so their intents differ only by their data
            // URI. FLAG_IMMUTABLE is required for PendingIntents from API 31.
            setContentIntent(
                PendingIntent.getActivity(
                    this@MyFirebaseMessagingService,
                    0,
                    deepLinkIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            setChannelId(CHANNEL_ID)
        }.build()
    }

    private fun buildDeepLinkUri(
        authority: String,
        type: String?,
        id: String?
    ): Uri.Builder {
        val uriBuilder = Uri.Builder()
            .scheme("wedshoots")
            .authority(authority)

        type?.let {
            when (it) {
                "1" -> uriBuilder.appendPath("photos")
                "2" -> {
                    uriBuilder.appendPath("photos")
                    // With type "2" and no id, the path stays /photos.
                    id?.run { uriBuilder.appendPath(id) }
                }

                "3" -> {
                    uriBuilder.appendPath("photos")
                    id?.run {
                        uriBuilder.appendPath(this)
                        uriBuilder.appendPath("comments")
                    }
                }

                "4" -> uriBuilder.appendPath("activity")
                "5" -> uriBuilder.appendPath("share")
                "6" -> uriBuilder.appendPath("website")
            }
        }
        return uriBuilder
    }

    /**
     * Returns null when "T" is missing or the URL constructor rejects it. The caller then falls
     * back to a plain notification.
     */
    private fun extractUrl(remoteData: Bundle): URL? {
        var url: URL? = null

        val extractedUrl = remoteData.getString("T")

        if (null != extractedUrl) {
            try {
                url = URL(extractedUrl)
            } catch (malformedURLException: MalformedURLException) {
                // An invalid URL leaves the notification without an image
            }
        }

        return url
    }

    private fun showNotification(remoteData: Bundle, bitmap: Bitmap? = null) {
        // Posts nothing when the user is not logged in, when notifications are disabled, or when
        // there is no "message".
        if (userLogged().not() || areNotificationsEnabled().not()) return

        val message = remoteData.getString("message") ?: return
        val title = remoteData.getString("title")
        val type = remoteData.getString("S")
        val authority = remoteData.getString("A")
        val id = remoteData.getString("F")
        // A failed cast leaves the manager null, so nothing is posted.
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        notificationManager?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel that already exists does not change its importance, so
                // running this on every call is harmless.
                val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                createNotificationChannel(channel)
            }
            // With the fixed NOTIFICATION_ID, a unique tag keeps each push as its own notification
            // instead of replacing the previous one.
            val randomTag = UUID.randomUUID().toString()
            notify(randomTag, NOTIFICATION_ID, buildNotification(title, message, type, authority, id, bitmap))
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Uninstall-tracking pushes from AppsFlyer are silent and must not show a notification.
        val isAppsFlyerDataInBundle = remoteMessage?.data?.containsKey("af-uinstall-tracking")
        if (isAppsFlyerDataInBundle == true) {
            return
        }

        super.onMessageReceived(remoteMessage)
        Logger.tag("DEVICE_TOKEN").log("onMessageReceived")

        // Set once the image path takes over; that path shows the notification itself whether or
        // not loading succeeds, so the plain path below must not show it again.
        var dataShown = false
        remoteMessage?.data?.withDefault { "" }?.toBundle()?.run {
            val url = extractUrl(this)
            if (null != url) {
                showNotificationWithImage(url, this)
                dataShown = true
            }
        }

        if (!dataShown) {
            remoteMessage?.data?.withDefault { "" }?.toBundle()?.run {
                showNotification(this)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Empty tokens are ignored.
        token?.run {
            takeIf {
                isNotEmpty()
            }?.let {
                Logger.tag("DEVICE_TOKEN").log("Calling handleToken from onNewToken")
                AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, it)
                pushTokenHandler.handleToken(it)
            }
        }
    }

    private companion object {
        /**
         * One channel carries every notification; the channel name is what users see in system
         * settings.
         */
        const val CHANNEL_ID = "wedshoots_channel_id"
        const val CHANNEL_NAME = "wedshoots_channel"
        const val NOTIFICATION_ID = 1
    }
}
