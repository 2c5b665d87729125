/*
 * Tests MediaPickerActivity against a media store the test fills in. DeviceMedia, registered under
 * MediaStore.AUTHORITY, answers every query from the static rows list and opens the file named by
 * a row's "_data". addPhoto writes a 40×30 JPEG and appends its row. rows lives in a companion
 * object shared by every test, so each test clears it and registers the provider before opening
 * the picker with a PickerConfig. From there a test walks from the folder list to a folder's grid
 * and checks the title count, the returned result or the queued upload.
 */
package com.lorlera.android.feature.camera.presentation.activity

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.colors.PickerLauncher
import app.toolbar.Ids
import com.google.android.material.appbar.MaterialToolbar
import com.lorlera.android.core.upload.queue.models.PhotoUploadData
import com.lorlera.android.core.upload.queue.services.QueueService
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import resources.R
import start.AppTestRunner
import start.SignedInApp
import start.tap
import start.waitUntil

/**
 * The gallery picker on the started app: it lists the device's photos by folder, and the photo chosen in a
 * folder's grid goes to the upload queue, whose service posts it to the album.
 */
@RunWith(AppTestRunner::class)
class MediaPickerActivityTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.close()

    /** The device's media store: the rows a test adds, each a JPEG file it can open. */
    class DeviceMedia : ContentProvider() {
        override fun onCreate() = true
        // Selection, arguments and sort are ignored, so any order or grouping the picker shows is
        // its own. Columns follow the projection's order; a key a row lacks gives null.
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply { rows.forEach { row -> addRow(projection!!.map { row[it] }) } }
        override fun getType(uri: Uri) = "image/jpeg"
        // Finds the row whose _id equals the uri's last segment; single() throws if no row or more
        // than one matches.
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File(rows.single { it["_id"] == uri.lastPathSegment!!.toLong() }["_data"] as String), ParcelFileDescriptor.MODE_READ_ONLY)
        // Writes are no-ops.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            val rows = mutableListOf<Map<String, Any>>()
        }
    }

    private fun addPhoto(id: Long, folder: String, name: String, date: Long) {
        val file = File(RuntimeEnvironment.getApplication().filesDir, "DCIM/$folder/$name").apply {
            parentFile!!.mkdirs()
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, outputStream())
        }
        // date_added is stored as text; the picker orders folders by it.
        DeviceMedia.rows += mapOf("_id" to id, "_display_name" to name, "date_added" to "$date", "bucket_display_name" to folder, "_data" to file.path)
    }

    @Test
    fun theChosenPhotoOfAFolderIsQueuedAndPostedToTheAlbum() {
        DeviceMedia.rows.clear()
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        addPhoto(1, "Camera", "IMG_1.jpg", 100)
        addPhoto(2, "Camera", "IMG_2.jpg", 200)
        addPhoto(3, "Downloads", "IMG_3.jpg", 150)
        val config = PickerLauncher.PickerConfig("Gallery", "Nothing here", 20, false, false, app.album.code, app.phone)
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity::class.java).putExtra("picker_config", config)
        val activity = Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
        val toolbar = activity.findViewById<MaterialToolbar>(R.id.media_picker_toolbar)
        // The title shows picks against the limit: 0 of 20.
        assertEquals("Gallery (0/20)", toolbar.title.toString())
        val list = activity.findViewById<RecyclerView>(R.id.media_picker_list)
        // Two folders are expected, Camera and Downloads.
        waitUntil { list.childCount == 2 }

        // The folders, newest first, with their counts; the Camera folder opens on its grid.
        val names = (0 until 2).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.gallery_folder_name).text.toString() }
        // Camera leads because its newest photo (200) is newer than Downloads' (150).
        assertEquals(listOf("Camera", "Downloads"), names)
        tap(list.getChildAt(0).findViewById<View>(R.id.gallery_folder_container))
        // The grid replaces the folders in the same list, showing Camera's two photos.
        waitUntil { list.childCount == 2 && list.getChildAt(0).findViewById<View>(R.id.gallery_media_image) != null }

        // The newest photo of the folder is chosen; the title counts it and the send item appears.
        tap(list.getChildAt(0).findViewById<View>(R.id.gallery_media_image))
        // The title count rises to 1 of 20.
        assertEquals("Gallery (1/20)", toolbar.title.toString())
        // performIdentifierAction returns true only when a menu item with this id handled the
        // action.
        assertTrue(toolbar.menu.performIdentifierAction(Ids.viewId15, 0))
        assertTrue(activity.isFinishing)
        assertEquals(47384, shadowOf(activity).resultCode)

        // The queue gets the chosen photo and its service posts it to the album.
        val queued = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals("QUEUE_UPLOAD_PHOTOS_ACTION", queued.action)
        val photo = queued.getParcelableArrayExtra("QUEUE_UPLOAD_PHOTOS_DATA")!!.single() as PhotoUploadData
        // Id 2 is the newer of Camera's photos (200 against 100), so it is the first cell.
        assertEquals(Uri.parse("content://media/external/images/media/2"), photo.photo.uri)
        val before = app.s.media.size
        Robolectric.buildService(QueueService::class.java, queued).create().startCommand(0, 1)
        waitUntil { app.s.media.size == before + 1 }
        // Width 40 matches the bitmap addPhoto wrote.
        assertEquals(40, app.s.media.last().width)
    }

    private fun openPicker(config: PickerLauncher.PickerConfig): MediaPickerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity::class.java).putExtra("picker_config", config)
        return Robolectric.buildActivity(MediaPickerActivity::class.java, intent).setup().get()
    }

    /** A caller asking for one picture (showVideos) gets it back by folder at the first tap, nothing is queued. */
    @Test
    fun aSinglePictureRequestReturnsTheTappedPhotoToTheCaller() {
        DeviceMedia.rows.clear()
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        addPhoto(5, "Camera", "IMG_5.jpg", 100)
        // A limit of 1 here makes the first tap finish the picker.
        val activity = openPicker(PickerLauncher.PickerConfig("Gallery", "Nothing here", 1, false, true, app.album.code, app.phone))
        val list = activity.findViewById<RecyclerView>(R.id.media_picker_list)
        waitUntil { list.childCount == 1 }
        tap(list.getChildAt(0).findViewById<View>(R.id.gallery_folder_container))
        waitUntil { list.childCount == 1 && list.getChildAt(0).findViewById<View>(R.id.gallery_media_image) != null }
        tap(list.getChildAt(0).findViewById<View>(R.id.gallery_media_image))

        assertTrue(activity.isFinishing)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result maps each folder name to the uris chosen in it.
        val selected = shadowOf(activity).resultIntent.getSerializableExtra("selected_items") as Map<*, *>
        assertEquals(mapOf("Camera" to listOf(Uri.parse("content://media/external/images/media/5"))), selected)
        // A single-picture request returns to the caller and starts no upload.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService)
    }

    /** With no photos on the device the picker says so and back closes it. */
    @Test
    fun anEmptyGalleryShowsTheEmptyViewAndBackCloses() {
        DeviceMedia.rows.clear()
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        val activity = openPicker(PickerLauncher.PickerConfig("Gallery", "Nothing here", 20, false, false, app.album.code, app.phone))
        // Runs the queued load so the empty view's visibility is final.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.media_picker_empty).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.media_picker_list).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.media_picker_progress).visibility)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
