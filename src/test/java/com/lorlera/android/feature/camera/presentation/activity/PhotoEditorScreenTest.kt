/*
 * Drives the photo editor activity end to end under Robolectric, with native graphics and the GPU
 * image library shadowed. Every test except the missing-photo one first calls openEditor, which
 * builds the editor from an intent carrying a cached JPEG's file URI and polls the main looper
 * until photoBitmap is set. Tools are tapped through click, which idles the looper after each tap,
 * and strokes are sent as raw MotionEvents through touch. The main test places a sticker, a text
 * and a stroke, undoes two of them, then follows the upload from the started queue-service intent
 * to the backend's media list. The other tests cover preview mode, a missing photo and discarding
 * edits.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.camera.binding.photoUpload
import app.camera.binding.bottomBar
import app.camera.binding.close
import app.camera.binding.pencil
import app.camera.binding.toolbar
import app.camera.binding.typeText
import app.camera.binding.undoContainer
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import gesture.DrawingCanvasView
import gesture.EmojiStickerView
import gesture.PaintOverlayView
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import start.AppTestRunner
import com.lorlera.android.core.upload.queue.services.QueueService
import album.repository2.AlbumDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import start.assertWords
import start.tap
import start.texts
import stubs.gpu.ShadowGPUImage
import android.app.ActivityManager
import android.content.pm.ConfigurationInfo
import start.SignedInApp
import java.io.File
import java.time.Duration

/** The photo editor on the signed-in app: a photo from the camera is edited, then uploaded or discarded. */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowGPUImage::class], instrumentedPackages = ["jp.co.cyberagent.android.gpuimage"])
class PhotoEditorScreenTest {
    /**
     * A new signed-in app is made for each test instance, and tearDown closes it after each test.
     */
    private val app = SignedInApp()

    @Before
    fun deviceHasOpenGl() {
        // The device supports OpenGL ES 2.0, which GPUImageView asks for.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager::class.java))
            .setDeviceConfigurationInfo(ConfigurationInfo().apply { reqGlEsVersion = 0x20000 })
    }

    @After
    fun tearDown() = app.close()

    /**
     * Advances the main looper by 500 ms of virtual time, running every task due in that window,
     * so posted work settles before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    /** Opens the editor on a camera photo and waits until the photo is loaded. */
    private fun openEditor(preview: Boolean = false): PhotoEditorActivity {
        // The home screen stores the album it loads; the camera, and from it the editor, is opened from there.
        runBlocking(Dispatchers.IO) { GlobalContext.get().get<AlbumDataSource>().getCurrentAlbumResponse() }
        // The photo is a blank 120×80 bitmap written as a quality-90 JPEG into the cache
        // directory; the upload test later expects uploaded file names to start with the same IMG_
        // prefix.
        val context = RuntimeEnvironment.getApplication()
        val photo = File(context.cacheDir, "IMG_1.jpg").apply {
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, outputStream())
        }
        val intent = Intent(context, PhotoEditorActivity::class.java).putExtra("BUNDLE_IMAGE_URI", Uri.fromFile(photo))
            .putExtra("BUNDLE_HAS_TO_SHOW_PHOTO_PREVIEW", preview)
        // setup() runs create, start and resume, but the photo is decoded asynchronously, so
        // photoBitmap can still be null on return.
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        // Polls for up to 10 s of wall-clock time, advancing the looper and sleeping 50 ms each
        // round so background threads can finish; the assertNotNull below fails the test if the
        // photo never loads.
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.photoBitmap == null && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(50)
        }
        assertNotNull(activity.photoBitmap)
        return activity
    }

    /** Taps a tool: a second apart, as the tools ignore repeated taps within one second. */
    private fun click(view: android.view.View) { tap(view); idle() }

    /**
     * Both down time and event time are the current uptime, and meta state is 0; the event goes
     * straight to the view's dispatchTouchEvent, not through the window.
     */
    private fun touch(view: android.view.View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun editsArePlacedUndoneAndTheEditedPhotoGoesToTheUploadQueue() {
        val activity = openEditor()
        val toolbar = activity.viewBinding.toolbar
        // Each tool says what it is; the filters button shows its placeholder, Upload its word.
        assertEquals(listOf("Close", "Draw", "Text", "Sticker", "Undo"), texts(toolbar.root))
        // The filters button must already hold a drawable, its placeholder, once the photo is
        // loaded.
        assertNotNull(activity.viewBinding.bottomBar.imageView.drawable)
        assertWords(activity.window.decorView)

        // A sticker picked in the emoji sheet
        activity.clickItemViewModel.selectItem("heart.png")
        idle()
        // single() also proves the sticker is the only collage item so far.
        assertTrue(activity.collageItems.single() is EmojiStickerView)

        // A text typed, placed when the text tool closes
        click(toolbar.typeText)
        // The text tool toggles: the first tap opens an input that getActiveTextView returns, and
        // only the second tap closes it and adds a PaintOverlayView to collageItems.
        activity.getActiveTextView()!!.setText("Just married")
        click(toolbar.typeText)
        val text = activity.collageItems.filterIsInstance<PaintOverlayView>().single()
        assertEquals("Just married", text.text.toString())

        // A stroke drawn with the pencil
        click(toolbar.pencil)
        // activePencil is read while the pencil tool is on; one down-move-up sequence must yield
        // exactly one path.
        val canvas = activity.activePencil!!
        touch(canvas, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(canvas, MotionEvent.ACTION_MOVE, 40f, 30f)
        touch(canvas, MotionEvent.ACTION_UP, 60f, 50f)
        assertEquals(1, canvas.pathsCount)
        // The second tap turns the pencil tool off again.
        click(toolbar.pencil)

        // A filter
        click(activity.filterButtons[1])
        assertTrue(activity.filterButtons[1].isSelected)
        // Tapping button 1 marks it selected and also moves the presenter's selected filter index
        // to 1.
        assertEquals(1, activity.presenter.getSelectedIndex())

        // Undo takes the stroke back, then the text
        click(toolbar.undoContainer)
        // The filter was picked after the stroke, yet the first undo takes the stroke, so filter
        // changes are not what undo reverts here.
        assertEquals(0, canvas.pathsCount)
        // The undo container is made clickable again before the second tap so that tap reaches it.
        toolbar.undoContainer.isClickable = true
        click(toolbar.undoContainer)
        assertFalse(activity.collageItems.any { it is PaintOverlayView })
        // After two undos the sticker placed first is still there.
        assertTrue(activity.collageItems.any { it is EmojiStickerView })

        // After a stroke and the pencil (they hide the text input), a typed text shows on the photo
        click(toolbar.typeText)
        activity.getActiveTextView()!!.setText("Just married")
        click(toolbar.typeText)
        val placed = activity.collageItems.filterIsInstance<PaintOverlayView>().single()
        // The text must be shown, laid out with a non-zero width, and have rvPhotoEditorPhoto as
        // its grandparent, so it sits on the photo itself.
        assertTrue(placed.isShown && placed.width > 0 && placed.parent.parent === activity.viewBinding.rvPhotoEditorPhoto)

        // Upload: the edited photo is written and handed to the queue for the album
        click(activity.viewBinding.bottomBar.photoUpload)
        // Same polling as openEditor; nextStartedService removes and returns the next started
        // service intent, or null while none has started.
        val deadline = System.currentTimeMillis() + 10_000
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < deadline) {
            idle()
            started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            Thread.sleep(50)
        }
        assertEquals("QUEUE_UPLOAD_PHOTOS_ACTION", started!!.action)
        // single() fails unless the array holds exactly one upload entry.
        val data = started.getParcelableArrayExtra("QUEUE_UPLOAD_PHOTOS_DATA")!!.single() as PhotoUploadData
        assertEquals(app.album.code, data.session.albumCode)
        assertEquals(app.phone, data.session.phoneId)
        val file = data.photo.file!!
        assertTrue(file.exists() && file.length() > 0)
        assertTrue(file.name.startsWith("IMG_"))
        // The white text is drawn into the uploaded photo (black, with a red sticker).
        val image = BitmapFactory.decodeFile(file.path)
        // Looks for any pixel with red, green and blue all above 160, that is a light pixel; the
        // black photo and red sticker have none, so one is found only if the white text was drawn
        // into the file.
        assertTrue((0 until image.width).any { x -> (0 until image.height).any { y -> image.getPixel(x, y).let { Color.red(it) > 160 && Color.green(it) > 160 && Color.blue(it) > 160 } } })
        idle()
        // A real upload finishes the editor.
        assertTrue(activity.isFinishing)

        // The queue service takes the entry: the photo reaches the album on the backend.
        Robolectric.buildService(QueueService::class.java, started).create().startCommand(0, 1)
        val uploadDeadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 s until the backend's media list reaches three entries; the last one must
        // then belong to the signed-in album.
        while (app.s.media.size < 3 && System.currentTimeMillis() < uploadDeadline) {
            idle()
            Thread.sleep(50)
        }
        assertEquals(app.album.id, app.s.media.last().albumId)
    }

    /** Asked for one picture by another screen, the editor hands back the photo as it is. */
    @Test
    fun previewModeReturnsThePhoto() {
        val activity = openEditor(preview = true)
        // In preview mode the same button hands the photo back instead of queuing an upload.
        click(activity.viewBinding.bottomBar.photoUpload)
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        // The result URI equals the input URI, so the photo comes back unchanged.
        assertEquals(activity.inputImageUri, result.getParcelableExtra("BUNDLE_RESULT_IMAGE_URI", Uri::class.java))
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun withoutAPhotoTheEditorCloses() {
        val context = RuntimeEnvironment.getApplication()
        // The intent has no BUNDLE_IMAGE_URI extra, and that alone makes the editor finish.
        val activity = Robolectric.buildActivity(PhotoEditorActivity::class.java, Intent(context, PhotoEditorActivity::class.java)).setup().get()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closingWithEditsAsksAndDiscardCloses() {
        val activity = openEditor()
        activity.clickItemViewModel.selectItem("heart.png")
        idle()
        // With a sticker placed, close shows an AlertDialog instead of finishing at once.
        click(activity.viewBinding.toolbar.close)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertFalse(activity.isFinishing)
        // The positive button discards the edits, and only then does the editor finish.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }
}
