/*
 * Runs the photo upload queue end to end: each test signs in, puts a photo into the queue in one
 * of three ways (the gallery helper, a retry of a stored row, or a row left locked), then checks
 * the outcome. runQueuedService starts QueueService on the intent the queue client sent and
 * gathers every status from the "queueFlow" shared flow. The tests then check those statuses, the
 * media now held server-side, the review counter and the emptied queue table. signIn must run
 * first in every test, since tearDown closes the lateinit signedIn and the helpers read its phone
 * and album. The collector coroutine writes to statuses while the test thread reads it.
 */
package com.lorlera.android.core.upload.queue.services

import android.content.Intent
import android.net.Uri
import app.album.localqueue.LocalQueueItem
import app.review.ReviewManager
import app.review.ReviewPrompter
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import com.lorlera.android.core.upload.queue.models.UploadStatus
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
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import start.AppTestRunner
import start.SignedInApp
import start.waitUntil
import upload.GetQueueItemsByAlbumUseCase
import upload2.retryUpload
import upload2.uploadPhotoUris

/**
 * A gallery photo handed to the queue client runs through QueueService: the row is stored, the photo resized,
 * posted to the stand-in's albums/photos, the row deleted, and COMPLETED then FINISHED go out on "queueFlow".
 * The service runs on the app's own start, signed in as a guest of the album.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QueueServicePhotoTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var signedIn: SignedInApp

    @After
    fun tearDown() = signedIn.close()

    /**
     * Appended to from the IO collector coroutine and read on the test thread, so it is
     * synchronized and always read through toList() snapshots.
     */
    private val statuses = Collections.synchronizedList(mutableListOf<UploadStatus>())
    /** The uploads the app has counted for its review prompt, which counts each finished upload. */
    private val uploaded get() = (GlobalContext.get().get<ReviewManager>() as ReviewPrompter).uploadCount

    /** Signed in to the album on the app and the stand-in: the phone id and the app's graph. */
    private fun signIn(): Pair<String, Koin> {
        signedIn = SignedInApp(signInAsOwner = false)
        return signedIn.phone to GlobalContext.get()
    }

    /** Runs the service on the intent the queue client started, collecting "queueFlow" until FINISHED. */
    private fun runQueuedService(koin: Koin): Intent {
        // Collection starts before the service is built so the statuses it emits land in the list;
        // the 100 ms sleep below gives the collector time to subscribe first.
        val collector = CoroutineScope(Dispatchers.IO).launch {
            koin.get<MutableSharedFlow<UploadStatus>>(named("queueFlow")).collect { statuses += it }
        }
        Thread.sleep(100)
        // Robolectric records started services instead of running them, so the intent sent by
        // uploadPhotoUris or retryUpload is taken here and the service built on it by hand.
        val intent = shadowOf(app).nextStartedService
        Robolectric.buildService(QueueService::class.java, intent).create().startCommand(0, 1)
        // Polls every 50 ms for up to 20 seconds for a FINISHED status; if none arrives the loop
        // ends at the deadline and the assertions fail rather than the test hanging.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline && statuses.toList().none { it.state == UploadStatus.State.FINISHED }) Thread.sleep(50)
        // Stops the collector so it does not keep adding statuses after the test's checks begin.
        collector.cancel()
        return intent
    }

    /**
     * Writes a blank 40×30 JPEG under filesDir, creating its folders; the width 40 is what the
     * tests later read back from the stored media.
     */
    private fun photo(path: String) = File(app.filesDir, path).apply {
        parentFile!!.mkdirs()
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
            .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, outputStream())
    }

    @Test
    fun galleryPhotoIsUploadedThroughTheService() = runBlocking {
        val (phone, koin) = signIn()
        // Ids taken before the upload so the one new media item can be singled out afterwards.
        val before = signedIn.s.media.map { it.id }
        val uploadedBefore = uploaded
        app.uploadPhotoUris(phone, signedIn.album.code, listOf(Uri.fromFile(photo("DCIM/camera/IMG_1.jpg"))))
        val intent = runQueuedService(koin)

        assertEquals("QUEUE_UPLOAD_PHOTOS_ACTION", intent.action)
        // The queue id rides in the single PhotoUploadData of the intent; the COMPLETED status
        // must carry the same id.
        val queueId = (intent.getParcelableArrayExtra("QUEUE_UPLOAD_PHOTOS_DATA")!!.single() as PhotoUploadData).queueItemId
        val done = statuses.toList().single { it.state == UploadStatus.State.COMPLETED }
        assertEquals(queueId, done.queueItemId)
        val stored = signedIn.s.media.single { it.id !in before }
        // The server's numeric id is compared as text with the id on the status's remote media.
        assertEquals("${stored.id}", done.remoteMedia!!.id)
        assertEquals(40, stored.width)
        assertTrue(done.imagePath.endsWith("/${stored.id}.jpg"))
        assertEquals(uploadedBefore + 1, uploaded)
        // Once the photo is posted its queue row must be gone, leaving no rows at all.
        assertTrue(koin.get<GetQueueItemsByAlbumUseCase>()().isEmpty())
    }

    @Test
    fun retriedPhotoRowIsUploadedAgain() = runBlocking {
        val (phone, koin) = signIn()
        val code = signedIn.album.code
        val before = signedIn.s.media.size
        val file = photo("cache/77.jpg")
        // Row 77 is stored unlocked, so the retry can pick it up.
        koin.get<upload.InsertQueueItemUseCase>()(LocalQueueItem(id = 77, phoneId = phone, albumCode = code,
            date = "2026-06-01 10:00:00", localPhotoPath = file.path, isLocked = false))
        app.retryUpload(77, phone, code)
        val intent = runQueuedService(koin)

        assertEquals("QUEUE_RETRY_ACTION", intent.action)
        // sorted() orders the states by enum position, so the check ignores the order they were
        // emitted in; the expected list is written in that order.
        assertEquals(listOf(UploadStatus.State.INDETERMINATE, UploadStatus.State.COMPLETED),
            statuses.toList().filter { it.queueItemId == 77L }.map { it.state }.sorted())
        assertEquals(before + 1, signedIn.s.media.size)
        assertTrue(koin.get<GetQueueItemsByAlbumUseCase>()().isEmpty())
    }

    @Test
    fun rowsLockedByAKilledProcessAreUnlockedAtStart() = runBlocking {
        val (phone, koin) = signIn()
        // Row 78 is stored already locked, as a process killed in mid-upload would leave it.
        koin.get<upload.InsertQueueItemUseCase>()(LocalQueueItem(id = 78, phoneId = phone, albumCode = signedIn.album.code,
            date = "2026-06-01 10:00:00", localPhotoPath = photo("cache/78.jpg").path, isLocked = true))
        (app as com.lorlera.android.gpguest.application.GPGuestApplication).prepareQueue()
        // prepareQueue may unlock in the background, so the row is polled until it reads unlocked.
        waitUntil { runBlocking { koin.get<upload.GetQueueItemByIdUseCase>()(78)?.isLocked == false } }
    }
}
