/*
 * Gives the scanner screen a camera under Robolectric and checks its instructions and cancel path.
 * ScannerCamera shadows ImageAnalysis. When the screen sets its analyzer, the shadow keeps the
 * executor and analyzer and becomes the current camera. Once the use case is bound, see runs that
 * analyzer with a frame on that executor. QrFrame builds such a frame from a text, and
 * ScannerActivityTest opens the screen through its contract's intent.
 */
package com.lorlera.android.libs.lib_scanner

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import app.scanner.ScannerContract
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.annotation.Resetter
import start.AppTestRunner
import start.closeApp

/**
 * The camera as a device for the scanner: once the camera is bound to the screen's analysis use
 * case, the frames a test hands to [see] reach the analyzer the screen set, on its executor, as
 * CameraX delivers what the sensor sees.
 */
@Implements(ImageAnalysis::class)
class ScannerCamera {
    @RealObject
    private lateinit var useCase: ImageAnalysis
    /**
     * Set together with analyzer by setAnalyzer, the same call that makes this shadow current, so
     * see never reaches them unset.
     */
    private lateinit var executor: Executor
    private lateinit var analyzer: ImageAnalysis.Analyzer

    @Implementation
    fun setAnalyzer(executor: Executor, analyzer: ImageAnalysis.Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
        // The latest use case to get an analyzer replaces any earlier one as the target of see.
        current = this
    }

    companion object {
        /**
         * Static, so it outlives a single test. The Resetter clears it between tests.
         */
        private var current: ScannerCamera? = null

        /** Hands [frame] to the analyzer; false while no camera is bound to it. */
        fun see(frame: ImageProxy): Boolean = current?.takeIf { it.useCase.camera != null }
            ?.let { it.executor.execute { it.analyzer.analyze(frame) }; true } ?: false

        /**
         * Robolectric calls this between tests, so a camera from one test cannot receive frames in
         * the next.
         */
        @Resetter
        @JvmStatic
        fun reset() {
            current = null
        }
    }
}

/** A grey-scale camera frame (Y plane only) showing [text] as a QR code on white. */
class QrFrame(text: String, private val size: Int = 320) : ImageProxy {
    /**
     * Set once a consumer closes the frame, so a test can see whether the analyzer released it.
     */
    var closed = false
    /**
     * The Y plane is row-major: index i is column i % size and row i / size. With size 320, i =
     * 641 is column 1, row 2. Dark modules become 0 and light ones 255, stored as the byte -1.
     */
    private val luma: ByteArray = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size).let { m ->
        ByteArray(size * size) { i -> if (m[i % size, i / size]) 0 else 255.toByte() }
    }
    private var crop = Rect(0, 0, size, size)

    override fun close() { closed = true }
    override fun getCropRect() = crop
    /**
     * A null crop resets to the full frame.
     */
    override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, size, size) }
    override fun getFormat() = android.graphics.ImageFormat.YUV_420_888
    override fun getHeight() = size
    override fun getWidth() = size
    /**
     * A single plane with pixel stride 1 and row stride equal to the width, so rows are packed
     * without padding.
     */
    override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
        override fun getRowStride() = size
        override fun getPixelStride() = 1
        // Each call wraps the same array in a new buffer, so every reader starts at position zero.
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(luma)
    })
    override fun getImageInfo(): ImageInfo = throw UnsupportedOperationException()
    override fun getImage(): Image? = null
}

/** The scanner screen in the app's own graph, on the app's start. */
@RunWith(AppTestRunner::class)
class ScannerActivityTest {

    @After
    fun tearDown() = closeApp()

    @Test
    fun showsTheInstructionsAndReturnsNothingWhenClosed() {
        val app = RuntimeEnvironment.getApplication()
        val options = ScannerContract.ScannerOptions("Point at the album's QR code", "Camera needed", "Settings", "Cancel")
        // The contract builds the intent carrying the options, as a caller launching the scanner
        // would.
        val intent: Intent = ScannerContract().createIntent(app, options)

        val controller = Robolectric.buildActivity(ScannerActivity::class.java, intent).setup()
        val activity = controller.get()

        val description = activity.findViewById<android.widget.TextView>(R.id.descriptionText)
        assertEquals("Point at the album's QR code", description.text.toString())
        // No camera is bound yet, so the torch button stays disabled.
        assertFalse(activity.findViewById<android.widget.ImageView>(R.id.flashButton).isEnabled)

        // Closing finishes the screen with RESULT_CANCELED, which parseResult turns into an empty
        // string.
        activity.findViewById<android.view.View>(R.id.closeButton).performClick()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        assertEquals(true, activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        assertEquals("", ScannerContract().parseResult(shadow.resultCode, shadow.resultIntent))
    }
}
