package com.lorlera.android.core.upload.queue.services

import android.app.Application
import android.content.Context
import android.net.Uri
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.room.Room
import app.queue.photo.PhotoFileProcessor
import app.queue.photo.UploadPhotoManager
import app.queue.photo.UploadPhotoManagerImpl
import app.upload.UploadRepositoryImpl
import app.upload3.RemoteUploadDataSourceImpl
import app.upload5.QueueManagerImpl
import app.upload5.UploadQueue
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.bravatec.android.lib.android.extensions.getBitmapFromUri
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
import notification.UploadNotificationFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
import upload.DeleteQueueItemUseCase2
import upload.GetQueueItemByIdUseCase2
import upload.GetQueueItemsByAlbumUseCase2
import upload.InsertQueueItemUseCaseImpl
import upload.UpdateQueueItemUseCaseImpl
import upload.UploadPhotoUseCaseImpl
import upload.repository.UploadRepositoryImpl as MediaRepository
import upload2.uploadPhotoUris
import video.ThumbnailProcessorManagerImpl

/**
 * A gallery photo handed to the queue client runs through QueueService: the row is stored, the photo resized,
 * posted to the stand-in's albums/photos, the row deleted, and COMPLETED then FINISHED go out on "queueFlow".
 * The definitions below are those of the upload module (app/injection2), built by hand until it compiles.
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

    @Test
    fun galleryPhotoIsUploadedThroughTheService() = runBlocking {
        val s = stub.state
        val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        val phone = s.newSession(me)
        val album = BackendState.Album(s.nextId(), "US123456", me.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
        album.members[me.id] = BackendState.Member(me.id, "guest", s.now())
        s.albums += album
        val url = stub.start() + "/1.16/"
        db.getLocalSessionDao().insertSession(LocalSessionEntity("1", "Ann", phone, null, null, null, 0L, album.code))
        var uploaded = 0
        val koin = startKoin {
            modules(httpClientModule(), module {
                single<MutableSharedFlow<UploadStatus>>(named("queueFlow")) { MutableSharedFlow(1) }
                single { UploadNotificationFactory(app) }
                single<app.upload4.MediaUploadService> { MediaRepository(RemoteUploadDataSourceImpl(get<HttpClient>()) { url }, UploadRepositoryImpl(db.getEntityStore(), db.getLocalSessionDao())) }
                single<UploadQueue> {
                    QueueManagerImpl(PhotoFileProcessor({ app.getBitmapFromUri(it) }, app.cacheDir, { 2 }), ThumbnailProcessorManagerImpl(app),
                        GetQueueItemsByAlbumUseCase2(get()), InsertQueueItemUseCaseImpl(get()), UpdateQueueItemUseCaseImpl(get()), GetQueueItemByIdUseCase2(get()))
                }
                single<UploadPhotoManager> {
                    val network = NetworkManagerImpl(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                        app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    UploadPhotoManagerImpl(network, { uploaded++ }, UploadPhotoUseCaseImpl(get()), GetQueueItemsByAlbumUseCase2(get()),
                        UpdateQueueItemUseCaseImpl(get()), DeleteQueueItemUseCase2(get()))
                }
            })
        }.koin
        val statuses = Collections.synchronizedList(mutableListOf<UploadStatus>())
        val collector = CoroutineScope(Dispatchers.IO).launch {
            koin.get<MutableSharedFlow<UploadStatus>>(named("queueFlow")).collect { statuses += it }
        }
        val picked = File(app.filesDir, "DCIM/camera/IMG_1.jpg").apply { parentFile!!.mkdirs() }
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, picked.outputStream())

        app.uploadPhotoUris(phone, album.code, listOf(Uri.fromFile(picked)))
        val intent = shadowOf(app).nextStartedService
        assertEquals("QUEUE_UPLOAD_PHOTOS_ACTION", intent.action)
        val queueId = (intent.getParcelableArrayExtra("QUEUE_UPLOAD_PHOTOS_DATA")!!.single() as PhotoUploadData).queueItemId
        Robolectric.buildService(QueueService::class.java, intent).create().startCommand(0, 1)

        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && statuses.toList().none { it.state == UploadStatus.State.FINISHED }) Thread.sleep(50)
        collector.cancel()
        val done = statuses.toList().single { it.state == UploadStatus.State.COMPLETED }
        assertEquals(queueId, done.queueItemId)
        val stored = s.media.single()
        assertEquals("${stored.id}", done.remoteMedia!!.id)
        assertEquals(40, stored.width)
        assertTrue(done.imagePath.endsWith("/${stored.id}.jpg"))
        assertTrue(statuses.toList().any { it.state == UploadStatus.State.FINISHED })
        assertEquals(1, uploaded)
        assertTrue(GetQueueItemsByAlbumUseCase2(koin.get())().isEmpty())
    }
}
