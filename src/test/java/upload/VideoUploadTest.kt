/*
 * Drives one video upload end to end in the signed-in app. A collector records the queue's status
 * flow, Robolectric's media shadows answer for the recorded clip, and the queued item's service is
 * started by hand. The test polls until the stub backend has delivered a job and the queue is
 * empty, or until 30 s pass, and then checks the stub's media, stored objects and jobs.
 */
package upload

import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import com.lorlera.android.core.upload.queue.models.UploadStatus
import com.lorlera.android.core.upload.queue.models.VideoUploadData
import com.lorlera.android.core.upload.queue.services.QueueService
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import start.AppTestRunner
import start.SignedInApp
import upload2.enqueueVideo

/**
 * A trimmed video handed to the queue runs through QueueService as the trimmer hands it: the clip is remuxed on
 * the device, put in the stand-in's S3 with the credentials of the app's identity call, registered with
 * albums/videos/new, and the Pusher "update" event of its finished transcoding removes the queue row.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance per test, so each test gets a fresh signed-in app; signing in as
     * the guest makes the video's account differ from the album's owner.
     */
    private val signedIn = SignedInApp(signInAsOwner = false)

    @After
    fun tearDown() = signedIn.close()

    @Test
    fun trimmedVideoIsUploadedToS3AndItsTranscodingUpdateArrivesOverPusher() = runBlocking {
        val koin = GlobalContext.get()
        // The collector appends on an IO thread while the test reads, hence the synchronized list.
        val statuses = Collections.synchronizedList(mutableListOf<UploadStatus>())
        // It is launched in its own scope, not runBlocking's, so it never keeps runBlocking
        // waiting; it is cancelled by hand after the loop.
        val collector = CoroutineScope(Dispatchers.IO).launch {
            koin.get<MutableSharedFlow<UploadStatus>>(named("queueFlow")).collect { statuses += it }
        }
        // The recorded clip as the device's media framework reads it: one video track and its cover frame.
        val clip = File(app.filesDir, "DCIM/VID_1.mp4").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64)) }
        val samples = ByteArray(4096) { it.toByte() }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.path), MediaFormat.createVideoFormat("video/avc", 64, 48), samples)
        // The frame sits at 1_000_000 µs, the same time passed as thumbnailFrameInterval below.
        ShadowMediaMetadataRetriever.addFrame(clip.path, 1_000_000L, android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888))
        val output = File(app.cacheDir, "VID_1_trimmed.mp4").path
        Thread.sleep(100)

        app.enqueueVideo(VideoUploadData(video = VideoUploadData.Video(Uri.fromFile(clip), 0, 2_000, output),
            thumbnailFrameInterval = 1_000_000L,
            session = VideoUploadData.Session("us", "${signedIn.me.id}", signedIn.phone, signedIn.album.code, "Our day")))
        // Robolectric records started services without running them, so the intent the enqueue
        // started is taken and its service is created and started here.
        Robolectric.buildService(QueueService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 30_000
        // The transfer listener reports on the main thread; the row goes when Pusher's update arrives.
        while (System.currentTimeMillis() < deadline && (signedIn.s.jobs.none { it.delivered } ||
                    koin.get<GetQueueItemsByAlbumUseCase>()().isNotEmpty())) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        collector.cancel()

        // The photos SignedInApp seeds have type "0", so the only type "1" item is this video.
        val video = signedIn.s.media.single { it.type == "1" }
        assertEquals(signedIn.me.id, video.accountId)
        assertArrayEquals(samples, signedIn.s.objects.getValue(video.key).bytes)
        assertTrue(video.thumbKey!!.endsWith(".jpg") && signedIn.s.objects.getValue(video.thumbKey!!).bytes.isNotEmpty())
        assertTrue(signedIn.s.jobs.single().let { it.delivered && it.status == "2" && it.itemId == video.id })
        assertTrue(statuses.toList().any { it.type == UploadStatus.Type.VIDEO && it.state == UploadStatus.State.COMPLETED })
        assertTrue(koin.get<GetQueueItemsByAlbumUseCase>()().isEmpty())
    }
}
