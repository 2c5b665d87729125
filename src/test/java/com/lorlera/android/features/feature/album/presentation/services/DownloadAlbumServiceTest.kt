package com.lorlera.android.features.feature.album.presentation.services

import album.download.DownloadRepositoryImpl
import album.download.MediaDownloader
import album.download2.DownloadInfo
import album.viewmodel.AlbumBackendFixture
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import com.bravatec.android.lib.android.managers.MediaScannerManagerImpl
import com.bravatec.android.lib.android.network.NetworkStatusLiveData
import com.bravatec.android.lib.android.network.NetworkStatusLiveDataImpl
import com.bravatec.android.lib.tracking.di.libTrackingModule
import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.net.URL

/**
 * The download service fetches the selected media one at a time through Android's download
 * manager into Download/<album folder>/ and reports its progress on the download flow. The test
 * plays the host's download manager: it fetches each request from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadAlbumServiceTest {
    private val f = AlbumBackendFixture()

    @After
    fun tearDown() = f.close()

    @Test
    fun everyItemIsFetchedIntoTheAlbumFolderAndTheDownloadCompletes() {
        val context = RuntimeEnvironment.getApplication()
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val downloader = DownloadRepositoryImpl(context.contentResolver, dm, MediaScannerManagerImpl(context))
        val flow = MutableStateFlow(DownloadInfo())
        loadKoinModules(listOf(libTrackingModule(emptyList()), module {
            single<Context> { context }
            single<Application> { context }
            single<MediaDownloader> { downloader }
            single<NetworkStatusLiveData> {
                NetworkStatusLiveDataImpl(context.getSystemService(ConnectivityManager::class.java), f.network)
            }
            single(named("downloadFlow")) { flow }
        }))
        val folder = "Our day (2026-06-01)"
        val media = runBlocking { f.repo.getAlbumMedia() }.mediaList
        runBlocking {
            downloader.filterExistingFiles(folder, media.map { DownloadableItem(it.id, ".jpg", it.downloadUrl) }.toMutableList(), true)
        }

        Robolectric.buildService(DownloadAlbumService::class.java, Intent().apply {
            action = "DOWNLOAD_SERVICE_NOTIFICATION_CHANNEL_START"
            putExtra("NOTIFICATION_SERVICE_ALBUM_NAME", "Our day")
            putExtra("NOTIFICATION_SERVICE_FOLDER_NAME", folder)
            putExtra("NOTIFICATION_SERVICE_REQUESTING_VIEW_AVAILABILITY", true)
        }).create().startCommand(0, 1)

        val fetched = mutableListOf<String>()
        repeat(media.size) { i ->
            assertEquals(i + 1, shadowOf(dm).requestCount)
            val request = shadowOf((0L..100L).mapNotNull { shadowOf(dm).getRequest(it) }.last())
            assertTrue(request.destination.path!!.endsWith("Download/$folder/${media[i].id}.jpg"))
            val file = File(request.destination.path!!).apply { parentFile?.mkdirs() }
            file.writeBytes(URL(request.uri.toString()).readBytes())
            fetched += file.name
            assertEquals(DownloadInfo.DownloadState.DOWNLOADING, flow.value.state)
            context.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            shadowOf(Looper.getMainLooper()).idle()
        }
        repeat(100) { if (flow.value.state != DownloadInfo.DownloadState.COMPLETED) Thread.sleep(20) }

        assertEquals(media.map { "${it.id}.jpg" }, fetched)
        assertEquals(DownloadInfo.DownloadState.COMPLETED, flow.value.state)
        assertEquals(2, flow.value.downloadedItems)
        assertEquals(2, flow.value.totalDownloads)
    }
}
