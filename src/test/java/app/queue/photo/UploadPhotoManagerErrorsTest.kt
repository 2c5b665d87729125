/*
 * Runs UploadPhotoManager.uploadPhoto as a non-owner on a queue row already marked locked. The
 * album is locked in one test and the network is missing in the other. Each test checks the
 * ErrorInfo passed to the error callback and the rows left in the queue. The locked album ends in
 * a fatal album error with the row deleted and nothing uploaded; no network ends in a non-fatal
 * stop with the row kept and unlocked.
 */
package app.queue.photo

import android.content.Context
import android.net.ConnectivityManager
import app.album.localqueue.LocalQueueItem
import com.lorlera.android.core.upload.queue.models.ErrorInfo
import com.lorlera.android.core.upload.queue.models.UploadStatus
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppTestRunner
import start.SignedInApp
import upload.GetQueueItemsByAlbumUseCase
import upload.InsertQueueItemUseCase

/** The photo upload's error branches: a locked album deletes the row as a fatal album error, no network unlocks it for a retry. */
@RunWith(AppTestRunner::class)
class UploadPhotoManagerErrorsTest {
    private val context = RuntimeEnvironment.getApplication()
    private lateinit var app: SignedInApp
    /**
     * Its shadow lets a test remove the active network before uploading.
     */
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @After
    fun tearDown() = app.close()

    /**
     * The media list is cleared first, so anything that does get uploaded would show up there. The
     * three-byte file only has to exist at the row's path.
     */
    private fun upload(albumLocked: Boolean): Pair<ErrorInfo, List<LocalQueueItem>> = runBlocking {
        app = SignedInApp(signInAsOwner = false)
        app.album.locked = albumLocked
        app.s.media.clear()
        val koin = GlobalContext.get()
        val photo = File(context.cacheDir, "9.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The row starts with isLocked true, so the no-network test can see the manager clear it.
        val row = LocalQueueItem(id = 9, phoneId = app.phone, albumCode = app.album.code, date = "2026-06-01 10:00:00", localPhotoPath = photo.path, isLocked = true)
        koin.get<InsertQueueItemUseCase>()(row)
        val manager = koin.get<UploadPhotoManager>()
        var error: ErrorInfo? = null
        // Only the third callback, the error one, is recorded. error!! requires that callback to
        // have run before uploadPhoto returns.
        manager.uploadPhoto(row, {}, {}, { error = it })
        error!! to koin.get<GetQueueItemsByAlbumUseCase>()()
    }

    @Test
    fun lockedAlbumDeletesTheRowAsAnAlbumError() {
        val (error, rows) = upload(albumLocked = true)
        // A locked album gives ALBUM_ERROR and stops the queue.
        assertEquals(UploadStatus.FatalType.ALBUM_ERROR, error.fatalType)
        assertTrue(error.forceStopQueue)
        assertTrue(rows.isEmpty())
        assertTrue(app.s.media.isEmpty())
    }

    @Test
    fun noNetworkUnlocksTheRowForRetry() {
        // With no active network info, the connectivity check sees no network.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val (error, rows) = upload(albumLocked = false)
        // A missing network is not fatal, but it still stops the queue.
        assertEquals(null, error.fatalType)
        assertTrue(error.forceStopQueue)
        // The row stays queued and unlocked, so a later run can retry it.
        assertFalse(rows.single().isLocked)
    }
}
