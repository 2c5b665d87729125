package features.scanner

import android.app.Application
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QrCodeAnalyzerTest {

    /** A grey-scale camera frame (Y plane only) showing [text] as a QR code on white. */
    private class Frame(text: String, size: Int = 320) : ImageProxy {
        private val w = size
        private val h = size
        var closed = false
        private val luma: ByteArray = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size).let { m ->
            ByteArray(size * size) { i -> if (m[i % size, i / size]) 0 else 255.toByte() }
        }
        private var crop = Rect(0, 0, w, h)

        override fun close() { closed = true }
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, w, h) }
        override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
        override fun getHeight() = h
        override fun getWidth() = w
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override fun getRowStride() = w
            override fun getPixelStride() = 1
            override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
        })
        override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
        override fun getImage(): Image? = null
    }

    @Test
    fun decodesTheAlbumCodeOfAFrameOnceAndClosesEveryFrame() {
        val scanned = mutableListOf<String>()
        val analyzer = QrCodeAnalyzer { scanned += it }
        val first = Frame("US12345678")
        val second = Frame("ES87654321")

        analyzer.analyze(first)
        analyzer.analyze(second)

        assertEquals(listOf("US12345678"), scanned)
        assertTrue(first.closed && second.closed)
    }
}
