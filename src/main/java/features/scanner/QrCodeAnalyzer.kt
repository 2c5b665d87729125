/*
 * Implements the CameraX analyzer. The reader is set up once and limited to QR codes. Each frame's
 * Y plane is wrapped as a luminance source, binarized and decoded. The scanned flag keeps the
 * callback to a single call for the analyzer's whole life.
 */
package features.scanner

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Reads QR codes from the camera frames: the luminance (first) plane of each frame is decoded
 * with ZXing, and the first text found is handed to [onValueScanned]; later frames are ignored.
 */
class QrCodeAnalyzer(
    private val onValueScanned: (String) -> Unit,
) : ImageAnalysis.Analyzer {

    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }
    private var scanned = false

    override fun analyze(image: ImageProxy) {
        // use closes the frame on every path, including the early return. CameraX needs this
        // before it sends the next frame.
        image.use { frame ->
            if (scanned) return
            val plane = frame.planes[0]
            // duplicate gives this read its own position, so the frame's buffer is left untouched.
            // rewind starts the read at byte 0.
            val buffer = plane.buffer.duplicate().apply { rewind() }
            val bytes = ByteArray(buffer.remaining()).also { buffer.get(it) }
            // rowStride is used as the data width, so padding bytes at the end of each row are
            // skipped. The crop keeps width by height from the top-left corner.
            val source = PlanarYUVLuminanceSource(
                bytes, plane.rowStride, frame.height, 0, 0, frame.width, frame.height, false
            )
            val text = try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: NotFoundException) {
                null
            } finally {
                // Reset after every attempt, success or not, so state from one frame does not
                // carry into the next.
                reader.reset()
            }
            if (text != null) {
                scanned = true
                onValueScanned(text)
            }
        }
    }
}
