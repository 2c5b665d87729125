package app.queue.photo

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import androidx.room.Room
import app.album.localqueue.LocalQueueItem
import app.upload.UploadRepositoryImpl
import app.upload3.RemoteUploadDataSourceImpl
import com.bravatec.android.lib.android.network.NetworkManagerImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub
import upload.DeleteQueueItemUseCase2
import upload.GetQueueItemsByAlbumUseCase2
import upload.InsertQueueItemUseCaseImpl
import upload.UpdateQueueItemUseCaseImpl
import upload.UploadPhotoUseCaseImpl
import upload.repository.UploadRepositoryImpl as MediaRepository

/** The photo upload's error branches: a locked album deletes the row as a fatal album error, no network unlocks it for a retry. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UploadPhotoManagerErrorsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stub = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(app, WedshootsDatabase::class.java).allowMainThreadQueries().build()
    private val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    private fun upload(albumLocked: Boolean): Pair<ErrorInfo, List<LocalQueueItem>> = runBlocking {
        val s = stub.state
        val owner = BackendState.Account(s.nextId(), "Bob", "bob@x.org", "pw").also { s.accounts += it }
        val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw").also { s.accounts += it }
        val phone = s.newSession(me)
        val album = BackendState.Album(s.nextId(), "US123456", owner.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
        album.members[me.id] = BackendState.Member(me.id, "guest", s.now())
        album.locked = albumLocked
        s.albums += album
        val url = stub.start() + "/1.16/"
        val client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        db.getLocalSessionDao().insertSession(LocalSessionEntity("1", "Ann", phone, null, null, null, 0L, album.code))
        val repo = MediaRepository(RemoteUploadDataSourceImpl(client) { url }, UploadRepositoryImpl(db.getEntityStore(), db.getLocalSessionDao()))
        val photo = File(app.cacheDir, "9.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val row = LocalQueueItem(id = 9, phoneId = phone, albumCode = album.code, date = "2026-06-01 10:00:00", localPhotoPath = photo.path, isLocked = true)
        InsertQueueItemUseCaseImpl(repo)(row)
        val network = NetworkManagerImpl(connectivity, app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        val manager = UploadPhotoManagerImpl(network, {}, UploadPhotoUseCaseImpl(repo), GetQueueItemsByAlbumUseCase2(repo),
            UpdateQueueItemUseCaseImpl(repo), DeleteQueueItemUseCase2(repo))
        var error: ErrorInfo? = null
        manager.uploadPhoto(row, {}, {}, { error = it })
        error!! to GetQueueItemsByAlbumUseCase2(repo)()
    }

    @Test
    fun lockedAlbumDeletesTheRowAsAnAlbumError() {
        val (error, rows) = upload(albumLocked = true)
        assertEquals(UploadStatus.FatalType.ALBUM_ERROR, error.fatalType)
        assertTrue(error.forceStopQueue)
        assertTrue(rows.isEmpty())
        assertTrue(stub.state.media.isEmpty())
    }

    @Test
    fun noNetworkUnlocksTheRowForRetry() {
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val (error, rows) = upload(albumLocked = false)
        assertEquals(null, error.fatalType)
        assertTrue(error.forceStopQueue)
        assertFalse(rows.single().isLocked)
    }
}
