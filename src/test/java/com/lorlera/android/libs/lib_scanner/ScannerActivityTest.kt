package com.lorlera.android.libs.lib_scanner

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import app.scanner.ScannerContract
import features.scanner.scannerModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The host's CameraX setup, which the merged manifest of camera-camera2 gives a real build. */
class CameraHostApplication : Application(), CameraXConfig.Provider {
    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()
}

@RunWith(RobolectricTestRunner::class)
@Config(application = CameraHostApplication::class)
class ScannerActivityTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsTheInstructionsAndReturnsNothingWhenClosed() {
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(scannerModule) }
        val options = ScannerContract.ScannerOptions("Point at the album's QR code", "Camera needed", "Settings", "Cancel")
        val intent: Intent = ScannerContract().createIntent(app, options)

        val controller = Robolectric.buildActivity(ScannerActivity::class.java, intent).setup()
        val activity = controller.get()

        val description = activity.findViewById<android.widget.TextView>(R.id.descriptionText)
        assertEquals("Point at the album's QR code", description.text.toString())
        // No camera is bound yet, so the torch button stays disabled.
        assertFalse(activity.findViewById<android.widget.ImageView>(R.id.flashButton).isEnabled)

        activity.findViewById<android.view.View>(R.id.closeButton).performClick()
        val shadow = org.robolectric.Shadows.shadowOf(activity)
        assertEquals(true, activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadow.resultCode)
        assertEquals("", ScannerContract().parseResult(shadow.resultCode, shadow.resultIntent))
    }
}
