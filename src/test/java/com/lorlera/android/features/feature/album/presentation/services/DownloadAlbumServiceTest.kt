/*
 * Drives the album download service from start to finish under Robolectric. setUp signs in and has
 * the repository fetch and store the current album. startDownload reads the album's media,
 * registers each item with the downloader under the album folder, and starts the service with the
 * start action and the name and folder extras. Each test then answers each download request in
 * turn: it takes the newest request, sets its status, broadcasts ACTION_DOWNLOAD_COMPLETE and
 * idles the main looper so the service reacts and enqueues the next. The shared downloadFlow state
 * flow carries the state and counts checked at the end.
 */
package com.lorlera.android.features.feature.album.presentation.services

import album.download.MediaDownloader
import album.download2.DownloadInfo
import album.repository.AlbumRepositoryImpl
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import java.io.File
import java.net.URL

/**
 * The download service fetches the selected media one at a time through Android's download
 * manager into Download/<album folder>/ and reports its progress on the download flow. The test
 * plays the host's download manager: it fetches each request from the backend stand-in.
 */
@RunWith(AppTestRunner::class)
class DownloadAlbumServiceTest {
    /**
     * lateinit because the fixture is built in setUp, which must run before the repository stores
     * the album.
     */
    private lateinit var app: SignedInApp

    @Before
    fun setUp() {
        app = SignedInApp()
        // The album stored locally, as the app stores it once the album is opened.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumRepositoryImpl>().getCurrentAlbumResponse() }
    }

    @After
    fun tearDown() = app.close()

    /**
     * The same folder name is handed to the downloader and to the service, and checked in every
     * destination path.
     */
    private val folder = "Our day (2026-06-01)"

    /** Every item of the album is selected and the service started as the download screen starts it; the album's media. */
    private fun startDownload() = runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumRepositoryImpl>().getAlbumMedia() }.mediaList.also { media ->
        runBlocking(Dispatchers.IO) {
            // Each item is registered with the ".jpg" extension, which is why destinations end in
            // <id>.jpg.
            GlobalContext.get().get<MediaDownloader>().filterExistingFiles(folder, media.map { DownloadableItem(it.id, ".jpg", it.downloadUrl) }.toMutableList(), true)
        }
        // startCommand(0, 1) delivers the intent as a start command with flags 0 and start id 1,
        // after create has run.
        Robolectric.buildService(DownloadAlbumService::class.java, Intent().apply {
            action = "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_START"
            putExtra("NOTIFICATION_SERVICE_ALBUM_NAME", "Our day")
            putExtra("NOTIFICATION_SERVICE_FOLDER_NAME", folder)
            putExtra("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY", true)
        }).create().startCommand(0, 1)
    }

    @Test
    fun everyItemIsFetchedIntoTheAlbumFolderAndTheDownloadCompletes() {
        val context = RuntimeEnvironment.getApplication()
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val flow = GlobalContext.get().get<MutableStateFlow<DownloadInfo>>(named("downloadFlow"))
        val media = startDownload()

        val fetched = mutableListOf<String>()
        repeat(media.size) { i ->
            assertEquals(i + 1, shadowOf(dm).requestCount)
            // The newest request is the highest id that has one, searching ids 0 to 100.
            val id = (0L..100L).last { shadowOf(dm).getRequest(it) != null }
            val request = shadowOf(shadowOf(dm).getRequest(id))
            assertTrue(request.destination.path!!.endsWith("Download/$folder/${media[i].id}.jpg"))
            val file = File(request.destination.path!!).apply { parentFile?.mkdirs() }
            // Reads the request's URI and writes the bytes where the request points, which is what
            // the device's manager would do.
            file.writeBytes(URL(request.uri.toString()).readBytes())
            fetched += file.name
            // The flow reports DOWNLOADING while a request is still open, before its completion
            // broadcast.
            assertEquals(DownloadInfo.DownloadState.DOWNLOADING, flow.value.state)
            request.status = DownloadManager.STATUS_SUCCESSFUL
            // The broadcast carries the request id, so the service can match it to the request it
            // enqueued.
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            // Idling the main looper delivers the broadcast. Without it, the next request would
            // not exist and the requestCount check would fail.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Polls up to 100 times at 20 ms, about two seconds, for the flow to reach COMPLETED.
        repeat(100) { if (flow.value.state != DownloadInfo.DownloadState.COMPLETED) Thread.sleep(20) }

        // One file per item, fetched in the album's media order.
        assertEquals(media.map { "${it.id}.jpg" }, fetched)
        assertEquals(DownloadInfo.DownloadState.COMPLETED, flow.value.state)
        // The album holds two media items, so both counts are 2.
        assertEquals(2, flow.value.downloadedItems)
        assertEquals(2, flow.value.totalDownloads)
    }

    @Test
    fun aDownloadTheManagerReportsFailedIsNotCounted() {
        val context = RuntimeEnvironment.getApplication()
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val flow = GlobalContext.get().get<MutableStateFlow<DownloadInfo>>(named("downloadFlow"))
        val media = startDownload()

        repeat(media.size) { i ->
            val id = (0L..100L).last { shadowOf(dm).getRequest(it) != null }
            // The first download fails on the device; the second arrives.
            shadowOf(shadowOf(dm).getRequest(id)).status = if (i == 0) DownloadManager.STATUS_FAILED else DownloadManager.STATUS_SUCCESSFUL
            // Each request is answered whatever its status, so the service moves on after a
            // failure too.
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            shadowOf(Looper.getMainLooper()).idle()
        }
        repeat(100) { if (flow.value.state != DownloadInfo.DownloadState.COMPLETED) Thread.sleep(20) }

        // Only the successful request counts: 1 downloaded out of 2 in total.
        assertEquals(1, flow.value.downloadedItems)
        assertEquals(2, flow.value.totalDownloads)
    }
}
