package upload

import android.app.Application
import androidx.room.Room
import app.album.localqueue.LocalQueueItem
import app.upload.UploadRepositoryImpl
import app.upload3.RemoteUploadDataSourceImpl
import com.bravatec.android.lib.http_client.client.HttpClient
import com.bravatec.android.lib.http_client.httpClientModule
import com.lorlera.android.lib_persistance.database.WedshootsDatabase
import com.lorlera.android.lib_persistance.tables.auth.LocalSessionEntity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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
import org.robolectric.annotation.Config
import stubs.backend.BackendState
import stubs.backend.BackendStub

/** A queued photo row is stored, uploaded through POST albums/photos to the stand-in backend, and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoUploadTest {
    private val stub = BackendStub()
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WedshootsDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun tearDown() {
        stopKoin(); db.close(); stub.shutdown()
    }

    @Test
    fun queuedPhotoIsUploadedAndRowDeleted() = runBlocking {
        val s = stub.state
        val me = BackendState.Account(s.nextId(), "Ann", "ann@x.org", "pw")
        s.accounts += me
        val phone = s.newSession(me)
        val album = BackendState.Album(s.nextId(), "US123456", me.id, "Our day", "Ann", "Bob", "2026-06-01", s.now())
        album.members[me.id] = BackendState.Member(me.id, "guest", s.now())
        s.albums += album
        val url = stub.start() + "/1.16/"
        val client = startKoin { modules(httpClientModule()) }.koin.get<HttpClient>()
        db.getLocalSessionDao().insertSession(LocalSessionEntity("1", "Ann", phone, null, null, null, 0L, album.code))

        val repo = upload.repository.UploadRepositoryImpl(
            RemoteUploadDataSourceImpl(client) { url },
            UploadRepositoryImpl(db.getEntityStore(), db.getLocalSessionDao())
        )
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "7.jpg")
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        val row = LocalQueueItem(id = 7, phoneId = phone, albumCode = album.code, date = "2026-06-01 10:00:00",
            localPhotoPath = photo.path, isLocked = true)
        InsertQueueItemUseCaseImpl(repo)(row)
        assertEquals(listOf(7L), GetQueueItemsByAlbumUseCase2(repo)().map { it.id })

        row.isLocked = false
        UpdateQueueItemUseCaseImpl(repo)(row)
        assertFalse(GetQueueItemByIdUseCase2(repo)(7)!!.isLocked)

        val media = UploadPhotoUseCaseImpl(repo)(phone, album.code, photo)
        val stored = s.media.single()
        assertEquals("${stored.id}", media.id)
        assertEquals("${me.id}", media.guestId)
        assertEquals(4, stored.width)

        DeleteQueueItemUseCase2(repo)(row)
        assertTrue(GetQueueItemsByAlbumUseCase2(repo)().isEmpty())
    }
}
