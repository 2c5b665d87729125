/*
 * Downloads a queue of album items held by the injected MediaDownloader one at a time, as a
 * foreground service, and reports progress through a shared state flow and an ongoing
 * notification. A START action reads the folder, album name and view-availability flag, goes
 * foreground and calls startNextDownload. That method takes the head of the list and sends http
 * URLs to the system download manager and other URLs to a file copy; the completion paths remove
 * the item and loop back. Cancel, loss of network and an empty queue all end in
 * stopDownloadService. isRequestingViewAvailability decides whether those endings are published as
 * NETWORK_ERROR, CANCELLED or COMPLETED, or as IDLE.
 */
package com.lorlera.android.features.feature.album.presentation.services

import android.app.DownloadManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import album.download.MediaDownloader
import album.download2.DownloadInfo
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import app.album.R
import kotlinx.coroutines.flow.MutableStateFlow
import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem
import com.bravatec.android.lib.android.extensions.areNotificationsEnabled
import com.bravatec.android.lib.android.extensions.copyToDownloadFolder
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import com.bravatec.android.lib.base.interfaces.Converter
import com.bravatec.android.lib.tracking.utils.AnalyticsUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named
import receivers.ReceiverRegistry
import java.io.File

class DownloadAlbumService : Service(), Converter {

    private val mediaDownloader: MediaDownloader by inject()
    private val analytics: AnalyticsUtils by inject()
    private val networkStatus: NetworkStatusLiveData by inject()
    /**
     * Shared with other components through the named qualifier; each updateState replaces its
     * value with a copy of downloadInfo, so collectors see the counters as they were at that
     * moment.
     */
    private val downloadStateFlow: MutableStateFlow<DownloadInfo> by inject(qualifier = named("downloadFlow"))
    private val job = Job()
    /**
     * One mutable record for the life of this service instance; downloadedItems only ever grows,
     * while albumName and totalDownloads are set by the START action.
     */
    private val downloadInfo: DownloadInfo by lazy { DownloadInfo() }
    /**
     * Assigned only by the START action; downloadItemFile and downloadMedia read it, and both are
     * reached only through startNextDownload after that assignment.
     */
    private lateinit var folderName: String
    /**
     * Set at START and may be changed later by ViewAvailabilityReceiver, so the terminal state
     * reflects the latest broadcast value.
     */
    private var isRequestingViewAvailability = false
    private var contentObserver: ContentObserver? = null
    /**
     * Manager id of the download in flight; it stays null until downloadMedia finds one, so
     * completion broadcasts arriving before that are ignored.
     */
    private var currentManagerDownloadId: Long? = null

    /**
     * Built on job and Dispatchers.Default, so the delayed completion runs off the main thread and
     * is dropped when stopDownloadService cancels the context.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        // Receivers and the content observer are not released here; that happens only in
        // stopDownloadService.
        networkStatus.removeObserver(networkObserver)
        super.onDestroy()
    }

    @RequiresApi(26)
    override fun onCreate() {
        super.onCreate()
        // MediaStore.Downloads exists only from Q, so older devices get no observer and the later
        // unregister is skipped through the null check.
        contentObserver = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStoreObserver(service = this@DownloadAlbumService) else null
        contentObserver?.let {
            contentResolver.registerContentObserver(MediaStore.Downloads.EXTERNAL_CONTENT_URI, true, it)
        }
        // Exported because DOWNLOAD_COMPLETE is sent by the system download manager; the two
        // custom actions below come from inside the app and stay unexported.
        ReceiverRegistry.register(
            receiver = downloadCompleteReceiver,
            context = this,
            intentFilter = DownloadManager.ACTION_DOWNLOAD_COMPLETE,
            exported = true
        )
        ReceiverRegistry.register(
            receiver = cancelReceiver,
            context = this,
            intentFilter = "CANCEL_DOWNLOAD_MANAGER",
            exported = false
        )
        ReceiverRegistry.register(
            receiver = viewAvailabilityReceiver,
            context = this,
            intentFilter = "NOTIFICATION_SERVICE_REQUESTING_VIEW_STATE_RECEIVER",
            exported = false
        )
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // A sticky restart delivers a null intent, which matches no action and does nothing.
        intent?.action?.let { action ->
            when (action) {
                "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_START" -> {
                    observeNetwork()

                    isRequestingViewAvailability = intent.getBooleanExtra("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY", false)
                    folderName = intent.getStringExtra("NOTIFICATION_SERVICE_FOLDER_NAME").orEmpty()

                    with(downloadInfo) {
                        albumName = intent.getStringExtra("NOTIFICATION_SERVICE_ALBUM_NAME").orEmpty()
                        // Snapshot of the queue length at start; it stays the denominator for
                        // progress even as finished items are removed from the list.
                        totalDownloads = mediaDownloader.downloadableItems.size
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        createNotificationChannel()
                    }

                    // The Cancel button re-enters onStartCommand with the CANCEL action instead of
                    // a broadcast.
                    val stopAction = Intent(this, DownloadAlbumService::class.java).run {
                        this.action = "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_CANCEL"
                        PendingIntent.getService(
                            this@DownloadAlbumService,
                            0,
                            this,
                            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    }

                    notificationBuilder = NotificationCompat.Builder(this, "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL")
                        .setContentTitle(getString(R.string.app_name))
                        .setSubText(getString(R.string.app_name))
                        .setContentText(getString(R.string.album_download_notfication_progress_text))
                        .setSmallIcon(R.drawable.ic_notification_icon_white)
                        .setOngoing(true)
                        .addAction(R.drawable.ic_close_white, getString(R.string.button_cancel), stopAction)
                        .setProgress(0, 0, true)
                        .setOnlyAlertOnce(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH)

                    // Uses the same id as updateNotification, so later progress updates replace
                    // this notification rather than add new ones.
                    notificationBuilder?.let { startForeground(192837465, it.build()) }
                    startNextDownload()
                }

                "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_CANCEL" -> {
                    analytics.track("albumDownloadCancelTouched")
                    cancelDownloads()
                }
            }
        }
        return START_STICKY
    }

    private fun observeNetwork() {
        networkStatus.observeForever(networkObserver)
    }

    /**
     * Only a disconnect is handled; a later reconnect does not resume, because the service has
     * already stopped itself.
     */
    private val networkObserver = Observer<Boolean> { isNetworkConnected ->
        if (!isNetworkConnected) {
            updateState(if (isRequestingViewAvailability) DownloadInfo.DownloadState.NETWORK_ERROR else DownloadInfo.DownloadState.IDLE)
            stopDownloadService()
        }
    }

    private fun updateState(state: DownloadInfo.DownloadState) {
        downloadStateFlow.value = downloadInfo.copy(state = state)
    }

    private fun updateNotification() {
        if (areNotificationsEnabled()) {
            notificationBuilder?.apply {
                // Integer percent: with 3 of 8 items done, 300 / 8 gives 37.
                setProgress(100, (downloadInfo.downloadedItems * 100) / (downloadInfo.totalDownloads), false)
                setContentText("${getString(R.string.album_download_notfication_progress_text)} ${downloadInfo.downloadedItems} / ${downloadInfo.totalDownloads}")
            }?.build()?.let {
                notificationManager.notify(192837465, it)
            }
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so the catch lets a second stop call
     * still reach the scope cancel and stopSelf.
     */
    private fun stopDownloadService() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentObserver?.let {
                    contentResolver.notifyChange(MediaStore.Downloads.EXTERNAL_CONTENT_URI, null)
                    contentResolver.unregisterContentObserver(it)
                }
            }
            unregisterReceiver(downloadCompleteReceiver)
            unregisterReceiver(cancelReceiver)
            unregisterReceiver(viewAvailabilityReceiver)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        scope.coroutineContext.cancel()
        // When the view flag is set, the remaining items are kept in the shared list instead of
        // cleared.
        if (!isRequestingViewAvailability) mediaDownloader.downloadableItems.clear()
        // STOP_FOREGROUND_REMOVE exists from N; older versions use the boolean overload, where
        // true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
        stopSelf()
    }

    private fun cancelDownloads() {
        mediaDownloader.cancelDownloadMedia(null)
        // Same state choice as the network observer, with CANCELLED in place of NETWORK_ERROR.
        updateState(if (isRequestingViewAvailability) DownloadInfo.DownloadState.CANCELLED else DownloadInfo.DownloadState.IDLE)
        stopDownloadService()
    }

    private fun downloadItemFile(item: DownloadableItem) {
        // The existence check uses the last path segment of the URL, while completion is matched
        // by item.fileName.
        val fileName = File(item.downloadUrl).name
        val path = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/" + folderName)
        val exists = File(path, fileName).exists()
        // A file already present in Downloads/folderName counts as downloaded and is never copied
        // again.
        if (exists) {
            onItemCompleted(item.fileName)
        } else {
            item.downloadUrl.copyToDownloadFolder(
                folderName,
                {
                    onItemCompleted(item.fileName)
                }, {
                    // The second callback does not cancel directly; it installs a listener on
                    // mediaDownloader that calls cancelDownloads.
                    mediaDownloader.setOnCompleteListener {
                        cancelDownloads()
                    }
                })
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {
        NotificationChannel(
            "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL",
            getString(R.string.album_download_title_text),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            // Channel is silent despite high importance, so progress updates do not play a sound.
            setSound(null, null)
            description = getString(R.string.album_download_notfication_progress_text)
        }.let {
            try {
                notificationManager.createNotificationChannel(it)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    private fun downloadMedia(item: DownloadableItem) {
        // A found id only records the in-flight download; progress continues later when
        // DownloadCompleteReceiver sees that id.
        mediaDownloader.findDownloadId(folderName, item)?.let { downloadId ->
            downloadInfo.currentDownloadId = item.fileName
            currentManagerDownloadId = downloadId
        } ?: run {
            // Without an id the item is dropped uncounted and the next one starts at once, so
            // downloadedItems can end below totalDownloads.
            mediaDownloader.downloadableItems.remove(item)
            startNextDownload()
        }
    }

    private fun startNextDownload() {
        // Always works on the head of the list; each completion path removes that head before
        // calling back here.
        mediaDownloader.downloadableItems.firstOrNull()?.let {
            updateNotification()
            updateState(DownloadInfo.DownloadState.DOWNLOADING)
            // The prefix test also matches https, so both schemes go to the download manager.
            if (it.downloadUrl.startsWith("http")) downloadMedia(it) else downloadItemFile(it)
        } ?: run {
            // Nothing left to download: report the final state after a short delay and stop.
            scope.launch {
                // The short delay comes before the final state and the stop, which then run on the
                // Default dispatcher.
                delay(250)
                updateState(if (isRequestingViewAvailability) DownloadInfo.DownloadState.COMPLETED else DownloadInfo.DownloadState.IDLE)
                stopDownloadService()
            }
        }
    }

    /**
     * The item is matched by fileName; the counter rises only when a match is found and removed,
     * but the loop continues either way.
     */
    private fun onItemCompleted(fileName: String) {
        mediaDownloader.downloadableItems.let { downloadList ->
            downloadList.find { it.fileName == fileName }?.also {
                downloadList.remove(it)
                downloadInfo.downloadedItems += 1
            }
        }
        updateNotification()
        updateState(DownloadInfo.DownloadState.DOWNLOADING)
        startNextDownload()
    }

    /**
     * Lazy, so each receiver is built on first use in onCreate and the same instance is later
     * unregistered.
     */
    private val downloadCompleteReceiver by lazy { DownloadCompleteReceiver(this) }
    private val cancelReceiver by lazy {CancelDownloadReceiver(this)}
    private val viewAvailabilityReceiver by lazy { ViewAvailabilityReceiver(this) }
    private val notificationManager: NotificationManager by lazy { getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    private var notificationBuilder: NotificationCompat.Builder? = null

    @RequiresApi(Build.VERSION_CODES.Q)
    private class MediaStoreObserver(private val service: DownloadAlbumService) : ContentObserver(null) {

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            // Any change under the Downloads URI installs a listener on mediaDownloader that
            // cancels the whole run.
            service.mediaDownloader.setOnCompleteListener {
                service.cancelDownloads()
            }
            super.onChange(selfChange, uri)
        }
    }

    private class CancelDownloadReceiver(private val service: DownloadAlbumService) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            service.cancelDownloads()
        }
    }

    private class ViewAvailabilityReceiver(private val service: DownloadAlbumService) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A broadcast without the extra resets the flag to false.
            service.isRequestingViewAvailability = intent?.extras?.getBoolean("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY") ?: false
        }
    }

    // Marks the item currently being fetched by the download manager as done and moves on.
    private class DownloadCompleteReceiver(private val service: DownloadAlbumService) : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra gives -1, which never equals a recorded id, so the broadcast is
            // ignored.
            val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) ?: return
            if (id != service.currentManagerDownloadId) return
            // Cleared first so a repeated broadcast for the same id does nothing.
            service.currentManagerDownloadId = null
            val manager = context?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            // Success requires a row for the id whose status is STATUS_SUCCESSFUL; a missing
            // manager or row counts as failure.
            val successful = manager?.query(DownloadManager.Query().setFilterById(id))?.use { c ->
                c.moveToFirst() && c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
            } ?: false
            service.mediaDownloader.downloadableItems.let { downloadList ->
                downloadList.find { it.fileName == service.downloadInfo.currentDownloadId }?.also {
                    downloadList.remove(it)
                    // A failed download is still removed so the queue advances, but it is left out
                    // of downloadedItems.
                    if (successful) service.downloadInfo.downloadedItems += 1
                }
            }
            service.updateNotification()
            service.updateState(DownloadInfo.DownloadState.DOWNLOADING)
            service.startNextDownload()
        }
    }
}
