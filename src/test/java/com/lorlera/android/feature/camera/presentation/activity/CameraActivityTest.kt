package com.lorlera.android.feature.camera.presentation.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageCapture
import album.repository2.AlbumDataSource
import app.colors.PickerLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.io.File
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPopupMenu
import start.AppTestRunner
import start.SignedInApp

/**
 * The camera as a device: the photo a test hands over is what the sensor "took"; it lands in the
 * output the screen asked for and the screen hears it was saved, as CameraX reports it.
 */
@Implements(ImageCapture::class)
class DeviceImageCapture {
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "IMG_1.jpg").apply { writeBytes(photo) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }

    companion object {
        var photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte())
    }
}

@RunWith(AppTestRunner::class)
@Config(shadows = [DeviceImageCapture::class])
class CameraActivityTest {
    private lateinit var app: SignedInApp
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        app = SignedInApp()
        // The home screen stores the album it loads; the camera is opened from there.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumDataSource>().getCurrentAlbumResponse() }
    }

    @After
    fun tearDown() = app.close()

    private fun grantCamera() = shadowOf(context).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
    )

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(intent: Intent = Intent(context, CameraActivity::class.java)): CameraActivity {
        val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        idleUntil { activity.viewBinding.gallery.visibility == View.VISIBLE }
        // A person taps a second or more after the screen shows (the buttons ignore quicker taps).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun opensForTheAlbumAndItsGalleryPicksForIt() {
        grantCamera()
        val activity = open()
        with(activity.viewBinding) {
            listOf(gallery, torch, switchCamera, close, containerTabs).forEach { assertEquals(View.VISIBLE, it.visibility) }
        }
        // Gallery, then "several photos": the picker opens for the signed-in album and phone.
        activity.viewBinding.gallery.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(resources.R.id.menu_multiple_selection))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MediaPickerActivity::class.java.name, started.component?.className)
        val config = started.extras!!.getParcelable<PickerLauncher.PickerConfig>("picker_config")!!
        assertEquals(app.album.code, config.albumCode)
        assertEquals(app.phone, config.phoneId)
        assertEquals(20, config.limit)
    }

    @Test
    fun aCapturedPhotoGoesOnToTheEditor() {
        grantCamera()
        val activity = open()
        activity.viewBinding.captureButton.findViewById<View>(resources.R.id.rvPhotoEditorPhoto).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, started.component?.className)
        val uri = started.extras!!.getParcelable<Uri>("BUNDLE_IMAGE_URI")!!
        assertTrue(File(uri.path!!).readBytes().contentEquals(DeviceImageCapture.photo))
    }

    @Test
    fun theOnePictureRequestReturnsTheTakenFile() {
        grantCamera()
        val intent = Intent(context, CameraActivity::class.java)
            .putExtra("BUNDLE_TAKE_PHOTO_WITH_CAMERA_REQUEST", true)
            .putExtra("BUNDLE_IMAGE_PICKER_LIMIT", 1)
        val activity = open(intent)
        // The request takes photos only: no photo/video tabs.
        assertEquals(View.GONE, activity.viewBinding.containerTabs.visibility)
        activity.viewBinding.captureButton.findViewById<View>(resources.R.id.rvPhotoEditorPhoto).performClick()
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uri = shadowOf(activity).resultIntent.getParcelableExtra<Uri>("BUNDLE_RESULT_IMAGE_URI")!!
        assertTrue(File(uri.path!!).readBytes().contentEquals(DeviceImageCapture.photo))
    }

    @Test
    fun aRefusedCameraPermissionExplainsAndClosesTheScreen() {
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            context.getString(resources.R.string.camera_permission_denied),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
