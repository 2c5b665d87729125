package upload

import app.album.localqueue.LocalQueueItem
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
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import start.AppTestRunner
import start.SignedInApp

/** A queued photo row is stored, uploaded through POST albums/photos to the stand-in backend, and deleted. */
@RunWith(AppTestRunner::class)
class PhotoUploadTest {
    private lateinit var app: SignedInApp

    @After
    fun tearDown() = app.close()

    @Test
    fun queuedPhotoIsUploadedAndRowDeleted() = runBlocking {
        app = SignedInApp()
        val (s, me, album) = Triple(app.s, app.me, app.album)
        val phone = app.phone
        val koin = GlobalContext.get()
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "7.jpg")
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        val row = LocalQueueItem(id = 7, phoneId = phone, albumCode = album.code, date = "2026-06-01 10:00:00",
            localPhotoPath = photo.path, isLocked = true)
        koin.get<InsertQueueItemUseCase>()(row)
        assertEquals(listOf(7L), koin.get<GetQueueItemsByAlbumUseCase>()().map { it.id })

        row.isLocked = false
        koin.get<UpdateQueueItemUseCase>()(row)
        assertFalse(koin.get<GetQueueItemByIdUseCase>()(7)!!.isLocked)

        val before = s.media.map { it.id }
        val media = koin.get<UploadPhotoUseCase>()(phone, album.code, photo)
        val stored = s.media.single { it.id !in before }
        assertEquals("${stored.id}", media.id)
        assertEquals("${me.id}", media.guestId)
        assertEquals(4, stored.width)

        koin.get<DeleteQueueItemUseCase>()(row)
        assertTrue(koin.get<GetQueueItemsByAlbumUseCase>()().isEmpty())
    }
}
