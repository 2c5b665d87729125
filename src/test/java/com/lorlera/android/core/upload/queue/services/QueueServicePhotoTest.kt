package com.lorlera.android.core.upload.queue.services

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.room.Room
import app.album.localqueue.LocalQueueItem
import app.injection2.appModule
import com.bravatec.android.lib.android.network.NetworkManager
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.backend.BackendState
import stubs.backend.BackendStub
import upload.GetQueueItemsByAlbumUseCase2
import upload2.retryUpload
import upload2.uploadPhotoUris

/**
 * A gallery photo handed to the queue client runs through QueueService: the row is stored, the photo resized,
 * posted to the stand-in's albums/photos, the row deleted, and COMPLETED then FINISHED go out on "queueFlow".
 * The service runs on the upload module (app/injection2 appModule) with the platform pieces it takes from other modules.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QueueServicePhotoTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stub = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private val statuses = Collections.synchronizedList(mutableListOf<UploadStatus>())
    private var uploaded = 0

    /** A guest signed in to [album] on the app and the stand-in, with the upload module running against the stand-in. */
    private fun signIn(album: String): Pair<String, Koin> {
        val s = stub.state
        val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        val phone = s.newSession(me)
        val al = BackendState.Album(s.nextId(), album, me.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
        al.members[me.id] = BackendState.Member(me.id, "guest", s.now())
        s.albums += al
        val url = stub.start() + "/1.16/"
        db.getLocalSessionDao().insertSession(LocalSessionEntity("1", "Ann", phone, null, null, null, 0L, album))
        val koin = startKoin {
            androidContext(app)
            modules(httpClientModule(), module {
                single<HttpClient>(named("apiHttpClient")) { get() }
                single { db.getEntityStore() }
                single { db.getLocalSessionDao() }
                single<() -> Int>(named("getMaxPhotoMpxResolution")) { { 2 } }
                single<NetworkManager> {
                    NetworkManagerImpl(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                        app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                }
            }, appModule({ url }, { uploaded++ }))
        }.koin
        return phone to koin
    }

    /** Runs the service on the intent the queue client started, collecting "queueFlow" until FINISHED. */
    private fun runQueuedService(koin: Koin): Intent {
        val collector = CoroutineScope(Dispatchers.IO).launch {
            koin.get<MutableSharedFlow<UploadStatus>>(named("queueFlow")).collect { statuses += it }
        }
        Thread.sleep(100)
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(QueueService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && statuses.toList().none { it.state == UploadStatus.State.FINISHED }) Thread.sleep(50)
        collector.cancel()
        return intent
    }

    private fun photo(path: String) = File(app.filesDir, path).apply {
        parentFile!!.mkdirs()
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, outputStream())
    }

    @Test
    fun galleryPhotoIsUploadedThroughTheService() = runBlocking {
        val (phone, koin) = signIn("US123456")
        app.uploadPhotoUris(phone, "US123456", listOf(Uri.fromFile(photo("DCIM/camera/IMG_1.jpg"))))
        val intent = runQueuedService(koin)

        assertEquals("QUEUE_UPLOAD_PHOTOS_ACTION", intent.action)
        val queueId = (intent.getParcelableArrayExtra("QUEUE_UPLOAD_PHOTOS_DATA")!!.single() as PhotoUploadData).queueItemId
        val done = statuses.toList().single { it.state == UploadStatus.State.COMPLETED }
        assertEquals(queueId, done.queueItemId)
        val stored = stub.state.media.single()
        assertEquals("${stored.id}", done.remoteMedia!!.id)
        assertEquals(40, stored.width)
        assertTrue(done.imagePath.endsWith("/${stored.id}.jpg"))
        assertEquals(1, uploaded)
        assertTrue(GetQueueItemsByAlbumUseCase2(koin.get())().isEmpty())
    }

    @Test
    fun retriedPhotoRowIsUploadedAgain() = runBlocking {
        val (phone, koin) = signIn("US654321")
        val file = photo("cache/77.jpg")
        koin.get<upload.InsertQueueItemUseCase>()(LocalQueueItem(id = 77, phoneId = phone, albumCode = "US654321",
            date = "2026-06-01 10:00:00", localPhotoPath = file.path, isLocked = false))
        app.retryUpload(77, phone, "US654321")
        val intent = runQueuedService(koin)

        assertEquals("QUEUE_RETRY_ACTION", intent.action)
        assertEquals(listOf(UploadStatus.State.INDETERMINATE, UploadStatus.State.COMPLETED),
            statuses.toList().filter { it.queueItemId == 77L }.map { it.state }.sorted())
        assertEquals(1, stub.state.media.size)
        assertTrue(GetQueueItemsByAlbumUseCase2(koin.get())().isEmpty())
    }
}
