/*
 * Tests CameraActivity on the signed-in app, following its output into the photo editor, the video
 * trimmer and the upload queue. Two shadows replace the capture hardware. DeviceImageCapture
 * writes its companion bytes to a cache file and reports it saved. DeviceVideoDecoder resolves
 * descriptor-opened clips to paths and returns a frame for any time inside a duration registered
 * for that path. open() waits for the gallery button, then advances the clock a second so taps are
 * accepted. VideoCapture.sensorVideo is static state set in startRecording and cleared in
 * tearDown, so it does not carry over to the next test.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.graphics.Bitmap
import android.media.MediaFormat
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.lorlera.android.core.upload.queue.models.VideoUploadData
import com.lorlera.android.core.upload.queue.services.QueueService
import com.lorlera.android.feature.camera.presentation.view.RangeTrimmerSeekbar
import java.io.FileDescriptor
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import upload.GetQueueItemsByAlbumUseCase
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.ImageCapture
import androidx.camera.core.VideoCapture
import android.provider.MediaStore
import com.bravatec.android.lib.android.extensions.getPath
import java.time.Duration
import album.repository2.AlbumDataSource
import app.colors.PickerLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import java.io.File
import java.util.concurrent.Executor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import android.media.MediaMetadataRetriever
import start.AppTestRunner
import start.SignedInApp
import start.addCamera
import start.idle
import start.texts

/**
 * The camera as a device: the photo a test hands over is what the sensor "took"; it lands in the
 * output the screen asked for and the screen hears it was saved, as CameraX reports it.
 */
@Implements(ImageCapture::class)
class DeviceImageCapture {
    /**
     * The requested output options are not used: the photo is always written to
     * cacheDir/IMG_1.jpg, and the callback runs on the executor the screen gave, as CameraX would
     * call it.
     */
    @Implementation
    fun takePicture(options: ImageCapture.OutputFileOptions, executor: Executor, callback: ImageCapture.OnImageSavedCallback) {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "IMG_1.jpg").apply { writeBytes(photo) }
        executor.execute { callback.onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file))) }
    }

    companion object {
        /**
         * Tests compare the file the screen passes on with these bytes, so any byte array works as
         * long as both sides read this field.
         */
        var photo = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xD9.toByte())
    }
}

/**
 * The device's video decoder: it reads a clip however it is opened (by its path or by a descriptor on its
 * file) and, as on a device, has a frame at any time within the duration the test gave the clip.
 */
@Implements(MediaMetadataRetriever::class)
class DeviceVideoDecoder : ShadowMediaMetadataRetriever() {
    /**
     * Maps the descriptor back to its path through /proc/self/fd/<n>, read from FileDescriptor's
     * private fd field, so metadata a test registered by path is found; offset and length are
     * ignored.
     */
    @Implementation
    override fun setDataSource(fd: FileDescriptor, offset: Long, length: Long) =
        setDataSource(File("/proc/self/fd/" + FileDescriptor::class.java.getDeclaredField("fd").apply { isAccessible = true }.getInt(fd)).canonicalPath)

    /**
     * timeUs is in microseconds and the duration in milliseconds: a registered "30000" allows
     * 0..30,000,000 µs. Outside that range, or with no duration registered, the result is null.
     */
    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? =
        extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.takeIf { timeUs in 0..it.toLong() * 1000 }
            ?.let { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888) }
}

@RunWith(AppTestRunner::class)
@Config(shadows = [DeviceImageCapture::class, DeviceVideoDecoder::class])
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
    fun tearDown() {
        // Clears the static video file so a later test does not record it.
        VideoCapture.sensorVideo = null
        app.close()
    }

    private fun grantCamera() = shadowOf(context).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
    )

    /** Waits up to five seconds for [until], then runs what that queued. */
    private fun settle(until: () -> Boolean) { start.idleUntil(5_000, done = until); idle() }

    /**
     * setup() drives the activity to resumed; the gallery button turning visible is taken as the
     * screen being ready.
     */
    private fun open(intent: Intent = Intent(context, CameraActivity::class.java)): CameraActivity {
        val activity = Robolectric.buildActivity(CameraActivity::class.java, intent).setup().get()
        settle { activity.viewBinding.gallery.visibility == View.VISIBLE }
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
        // The popup's listener is called directly with the multiple-selection item, as a tap on
        // that entry would.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(resources.R.id.menu_multiple_selection))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MediaPickerActivity::class.java.name, started.component?.className)
        val config = started.extras!!.getParcelable<PickerLauncher.PickerConfig>("picker_config")!!
        assertEquals(app.album.code, config.albumCode)
        assertEquals(app.phone, config.phoneId)
        // The picker is opened with a limit of 20 picks.
        assertEquals(20, config.limit)
    }

    @Test
    fun theFlashCyclesAndTheLensSwitchesOnADeviceWithBothCameras() {
        grantCamera()
        // The flash feature and the two lenses must exist before the screen opens, since it reads
        // them when binding the camera.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true)
        addCamera("0", android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK)
        addCamera("1", android.hardware.camera2.CameraCharacteristics.LENS_FACING_FRONT)
        val activity = open()
        // Waits until the photo use case is bound to a camera, so flash changes reach it.
        settle { activity.imageCapture?.camera != null }
        // Photo mode: auto, then off, on and auto again; the photo's flash follows.
        val torch = activity.viewBinding.torch
        // Three taps from the starting auto state; each records the screen's torch state and the
        // capture flash mode together.
        val seen = (1..3).map {
            torch.performClick()
            activity.torchState to activity.imageCapture!!.flashMode
        }
        assertEquals(
            listOf(
                flash.FlashMode.TORCH_OFF to ImageCapture.FLASH_MODE_OFF,
                flash.FlashMode.TORCH_ON to ImageCapture.FLASH_MODE_ON,
                flash.FlashMode.TORCH_AUTO to ImageCapture.FLASH_MODE_AUTO,
            ),
            seen,
        )
        // The front lens has no torch to offer.
        activity.viewBinding.switchCamera.performClick()
        // Waiting for the torch to hide shows the front lens has been bound.
        settle { torch.visibility == View.INVISIBLE }
        assertEquals(androidx.camera.core.CameraSelector.LENS_FACING_FRONT, activity.lensFacing)
        assertEquals(View.INVISIBLE, torch.visibility)
    }

    @Test
    fun aCapturedPhotoGoesOnToTheEditor() {
        grantCamera()
        val activity = open()
        // The rvPhotoEditorPhoto view inside the capture button is the photo shutter.
        activity.viewBinding.captureButton.findViewById<View>(resources.R.id.rvPhotoEditorPhoto).performClick()
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoEditorActivity::class.java.name, started.component?.className)
        val uri = started.extras!!.getParcelable<Uri>("BUNDLE_IMAGE_URI")!!
        // Matching bytes show the editor got the very file DeviceImageCapture wrote.
        assertTrue(File(uri.path!!).readBytes().contentEquals(DeviceImageCapture.photo))
    }

    @Test
    fun theOnePictureRequestReturnsTheTakenFile() {
        grantCamera()
        // The request flag plus a limit of 1 asks for a single photo returned to the caller rather
        // than the editor.
        val intent = Intent(context, CameraActivity::class.java)
            .putExtra("BUNDLE_TAKE_PHOTO_WITH_CAMERA_REQUEST", true)
            .putExtra("BUNDLE_IMAGE_PICKER_LIMIT", 1)
        val activity = open(intent)
        // The request takes photos only: no photo/video tabs.
        assertEquals(View.GONE, activity.viewBinding.containerTabs.visibility)
        activity.viewBinding.captureButton.findViewById<View>(resources.R.id.rvPhotoEditorPhoto).performClick()
        // Waits until the activity finishes with its result.
        settle { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val uri = shadowOf(activity).resultIntent.getParcelableExtra<Uri>("BUNDLE_RESULT_IMAGE_URI")!!
        assertTrue(File(uri.path!!).readBytes().contentEquals(DeviceImageCapture.photo))
    }

    @Test
    fun aRefusedCameraPermissionExplainsAndClosesTheScreen() {
        // No permission is granted here, so the screen has to ask for the camera.
        val activity = Robolectric.buildActivity(CameraActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertTrue(Manifest.permission.CAMERA in request.requestedPermissions)
        // Every requested permission is answered as denied.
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
        // The negative button is the one that closes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /**
     * Sends a down and an up at (5, 5) that share one down time, as a real touch would, for views
     * that are driven through touch events.
     */
    private fun tap(view: View) {
        val t = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, it, 5f, 5f, 0))
        }
    }

    /**
     * The recording's content; trimmerIntent checks the saved clip holds exactly these bytes.
     */
    private val video = "sensor video".toByteArray()

    /** Opens the camera, goes to the video tab (its use case bound, the 30 s hint shown) and starts recording. */
    private fun startRecording(): CameraActivity {
        grantCamera()
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        addCamera("0", android.hardware.camera2.CameraCharacteristics.LENS_FACING_BACK)
        // Set before the screen opens, so the recording started below saves this file.
        VideoCapture.sensorVideo = File(context.cacheDir, "sensor.mp4").apply { writeBytes(video) }
        val activity = open()
        settle { activity.imageCapture?.camera != null }
        tap(activity.viewBinding.rightTab)
        settle { activity.viewBinding.containerDuration.visibility == View.VISIBLE }
        assertTrue(activity.videoCapture?.camera != null)
        assertEquals(context.getString(resources.R.string.video_remaining_seconds, 30), activity.viewBinding.duration.text.toString())
        // Waits a second so the capture button accepts the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // In video mode the viewDivider2 view inside the capture button starts and stops
        // recording.
        activity.viewBinding.captureButton.findViewById<View>(resources.R.id.viewDivider2).performClick()
        assertTrue(activity.isVideoRecording)
        return activity
    }

    /** The trimmer the camera opened for its saved video, which must be what the sensor recorded. */
    private fun trimmerIntent(activity: CameraActivity): Intent {
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        assertFalse(activity.isVideoRecording)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoTrimmerActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("is_coming_from_camera", false))
        // The saved clip must sit under Movies and hold exactly the recorded bytes.
        val path = started.extras!!.getParcelable<Uri>("TRIM_VIDEO_URI")!!.getPath(context)!!
        assertTrue(path, path.contains("/Movies/"))
        assertTrue(File(path).readBytes().contentEquals(video))
        return started
    }

    @Test
    fun aThirtySecondVideoGoesOnToTheTrimmerAndItsUploadClosesTheCamera() {
        val activity = startRecording()
        // After 10 of the 30 seconds the hint reads 20 remaining.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(context.getString(resources.R.string.video_remaining_seconds, 20), activity.viewBinding.duration.text.toString())
        // At 30 s the recording ends by itself and the saved video goes to the trimmer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        val intent = trimmerIntent(activity)
        val path = intent.extras!!.getParcelable<Uri>("TRIM_VIDEO_URI")!!.getPath(context)!!
        // The 30000 ms duration is what the trimmer and DeviceVideoDecoder read, so frames exist
        // from 0 to 30,000,000 µs.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        val samples = ByteArray(4096) { it.toByte() }
        // The extractor's track carries these samples; the stored video is later compared with
        // them, so they are what the trim writes out.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), MediaFormat.createVideoFormat("video/avc", 64, 48), samples)

        // The trimmer shows the clip's frames along its bar; the start of the range is dragged to the middle.
        val trimmer = Robolectric.buildActivity(VideoTrimmerActivity::class.java, intent).setup().get()
        val bar = trimmer.findViewById<ViewGroup>(resources.R.id.trimmerContainer)
        // Stops waiting early if the trimmer closes, rather than waiting for thumbnails that will
        // never come.
        settle { trimmer.isFinishing || bar.children.all { (it as ImageView).drawable != null } }
        // The bar holds 8 frame thumbnails.
        assertEquals(8, bar.children.count { (it as ImageView).drawable != null })
        val range = trimmer.findViewById<RangeTrimmerSeekbar>(resources.R.id.rangeSeekbar)
        // Dragging the start handle from 0 to half the bar's width moves the start to 15 s of the
        // 30 s clip.
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to range.width / 2f, MotionEvent.ACTION_UP to range.width / 2f)
            .forEach { (action, x) -> range.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 10f, 0)) }
        assertEquals(listOf("Cancel", "Done"), texts(trimmer.findViewById(resources.R.id.headerLayout)))
        start.tap(trimmer.findViewById(resources.R.id.headerTitle))

        // Done leads to the cover frames of that range; the third is chosen and Send queues the trimmed video with it.
        val covers = { trimmer.findViewById<RecyclerView>(resources.R.id.layoutOverlayList)?.children?.toList().orEmpty() }
        // Waits for all 8 cover frames to be drawn before choosing one.
        settle { covers().size == 8 && covers().all { it.findViewById<ImageView>(resources.R.id.ivBoxImage).drawable != null } }
        start.tap(covers()[2])
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Only the tapped third cover shows the chosen label.
        assertEquals(listOf(2), covers().indices.filter { covers()[it].findViewById<View>(resources.R.id.ivBoxAdLabelWrapper).visibility == View.VISIBLE })
        val send = trimmer.findViewById<TextView>(resources.R.id.layoutHeaderButton)
        assertEquals(listOf("Cancel", "Choose a cover", "Send"), texts(trimmer.findViewById(resources.R.id.layoutHeaderWrapper)))
        start.tap(send)
        settle { trimmer.isFinishing }
        val queued = shadowOf(context).nextStartedService
        val data = queued.getParcelableExtra<VideoUploadData>("QUEUE_UPLOAD_VIDEO_DATA")!!
        // The half-bar drag gives 15,000 ms to 30,000 ms.
        assertEquals(15_000L to 30_000L, data.video.trimStartInMillis to data.video.trimEndInMillis)
        // The cover time is in microseconds and must fall inside the trimmed range, 15,000,000 to
        // 30,000,000.
        assertTrue(data.thumbnailFrameInterval in 15_000_000L..30_000_000L)

        // The queue puts it in S3, registers it and removes the row when Pusher's update arrives.
        Robolectric.buildService(QueueService::class.java, queued).create().startCommand(0, 1)
        // Done when a job is delivered and the queue table is empty.
        settle { app.s.jobs.any { it.delivered } && runBlocking(Dispatchers.IO) { GlobalContext.get().get<GetQueueItemsByAlbumUseCase>()().isEmpty() } }
        val video = app.s.media.single { it.type == "1" }
        // The stored video holds the extractor's samples and the thumbnail is not empty.
        assertTrue(app.s.objects.getValue(video.key).bytes.contentEquals(samples))
        assertTrue(app.s.objects.getValue(video.thumbKey!!).bytes.isNotEmpty())
        // The trimmer queued the upload: the camera closes with success.
        shadowOf(activity).receiveResult(intent, shadowOf(trimmer).resultCode, shadowOf(trimmer).resultIntent)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aVideoUnderASecondIsRefusedByTheTrimmerAndTheCameraSaysSo() {
        val activity = startRecording()
        // Stopped as soon as the button takes a second tap; the saved video holds half a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.viewBinding.captureButton.findViewById<View>(resources.R.id.viewDivider2).performClick()
        val intent = trimmerIntent(activity)
        // A 500 ms duration is what the trimmer reads for this clip.
        ShadowMediaMetadataRetriever.addMetadata(
            intent.extras!!.getParcelable<Uri>("TRIM_VIDEO_URI")!!.getPath(context)!!,
            MediaMetadataRetriever.METADATA_KEY_DURATION, "500",
        )
        val trimmer = Robolectric.buildActivity(VideoTrimmerActivity::class.java, intent).setup().get()
        // The trimmer refuses the clip and finishes by itself.
        settle { trimmer.isFinishing }
        shadowOf(activity).receiveResult(intent, shadowOf(trimmer).resultCode, shadowOf(trimmer).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        // The camera stays open for another take and shows the trimmer's reason.
        assertFalse(activity.isFinishing)
        // The expected text is that resource formatted with 1, matched against every text in the
        // toast container.
        val message = context.getString(com.lorlera.android.feature.camera.R.string.camera_selected_video_must_be_at_least_5s, 1)
        assertTrue(texts(activity.viewBinding.toastContainer).contains(message))
        assertEquals(View.VISIBLE, activity.viewBinding.containerTabs.visibility)
    }
}
