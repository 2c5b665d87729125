/*
 * Registers one frame for a 16-byte file with ShadowMediaMetadataRetriever and asks
 * ThumbnailProcessorManagerImpl for the cover at that frame's time. It checks where the cover is
 * written and under what name, then asks again at a time with no frame.
 */
package video

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/** The cover of a queued video is the frame at the chosen time, saved as THU_<ms>.jpg under temp/<album>. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThumbnailProcessorTest {
    @Test
    fun coverFrameIsWrittenUnderTheAlbumTempFolder() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(16)) }
        // 2_000_000 µs is the 2 s mark, the only time with a frame for this path.
        ShadowMediaMetadataRetriever.addFrame(video.path, 2_000_000L, Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888))

        val path = ThumbnailProcessorManagerImpl(app).generateThumbnail("US123456", Uri.fromFile(video), 2_000_000L)

        val cover = File(path)
        assertEquals(File(app.filesDir, "temp/US123456").canonicalPath, cover.parentFile!!.canonicalPath)
        assertTrue(cover.name.startsWith("THU_") && cover.length() > 0)
        // At 9 µs no frame is registered, and the result is an empty path rather than an
        // exception.
        assertEquals("", ThumbnailProcessorManagerImpl(app).generateThumbnail("US123456", Uri.fromFile(video), 9L))
    }
}
