/*
 * Checks that MediaLoader reads image rows through a ContentResolver, drops GIFs, orders photos
 * newest first and groups them into folders with the Camera folder first and selected.
 * FakeMediaStore is registered under the "media" authority, and MimeTypeMap learns the gif
 * extension before any rows are inserted. The loader hands photos and folders to a callback, which
 * the test captures into locals. The assertions read those locals right after loadMedia, so the
 * callback has to run before that call returns.
 */
package app.colors

import android.app.Application
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import media.MediaFile
import media.MediaFolder
import media.MediaType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The gallery picker's loader reads the device's MediaStore rows (here put there by the test): GIFs left out, newest first, grouped by folder, the DCIM camera folder first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaLoaderTest {

    /** The device's MediaStore as the host would hold it: rows kept as inserted, queried by date with the one selection the loader sends. */
    class FakeMediaStore : ContentProvider() {
        /**
         * Rows stay in insertion order, and each row's position plus one is the _ID it was given.
         */
        private val rows = mutableListOf<ContentValues>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            // The _ID is taken before the row is added, so the first insert gets 1 and the second
            // gets 2. The ContentValues copy keeps the caller's instance unchanged.
            rows += ContentValues(values).apply { put(MediaStore.MediaColumns._ID, rows.size + 1L) }
            // After the add, rows.size equals the id just assigned, so the second insert returns
            // EXTERNAL_CONTENT_URI/2, which the last assertion checks.
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String?>?, sortOrder: String?) =
            MatrixCursor(projection).apply {
                // Rows are filtered only when the selection is exactly "mime_type!=?", which drops
                // rows whose mime type equals the first argument; any other selection keeps every
                // row. Sorting is always ascending by date_added whatever sortOrder says, so the
                // newest-first order asserted below must come from the loader. Cells follow the
                // projection order, and a null projection fails at the !!.
                rows.filter { selection != "mime_type!=?" || it.getAsString("mime_type") != args?.get(0) }
                    .sortedBy { it.getAsLong("date_added") }
                    .forEach { row -> addRow(projection!!.map { row.get(it) }) }
            }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    @Test
    fun photosComeNewestFirstInFoldersWithTheCameraFolderFirst() {
        // "media" is the authority of MediaStore.Images.Media.EXTERNAL_CONTENT_URI, so both the
        // inserts and the loader's query reach this provider.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
        // After this mapping, a lookup of the "gif" extension on the shadowed singleton returns
        // "image/gif".
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("gif", "image/gif")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        // The display name is the part of the path after the last slash, for example "a.jpg".
        fun add(path: String, bucket: String, date: Long, mime: String = "image/jpeg") = resolver.insert(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply {
                put("_display_name", path.substringAfterLast('/')); put("date_added", date); put("bucket_display_name", bucket)
                put("_data", path); put("mime_type", mime)
            })
        // The dates are a=100, c=200, b=300 and d=400, and d is the only GIF. Newest first without
        // the GIF gives b(300), c(200), a(100).
        add("/sdcard/DCIM/Camera/a.jpg", "Camera", 100)
        add("/sdcard/Pictures/WhatsApp/b.jpg", "WhatsApp", 300)
        add("/sdcard/DCIM/Camera/c.jpg", "Camera", 200)
        add("/sdcard/Download/d.gif", "Download", 400, "image/gif")

        var photos: List<MediaFile> = emptyList()
        var folders: List<MediaFolder> = emptyList()
        // The empty object takes MediaLoader's own loadMedia. The error callback rethrows, so a
        // load failure fails the test.
        object : MediaLoader {}.loadMedia(resolver, MediaType.PHOTO, { p, f -> photos = p; folders = f }, { throw it })

        assertEquals(listOf("b.jpg", "c.jpg", "a.jpg"), photos.map { it.name })
        // Camera comes first even though WhatsApp holds the newest photo (300 against 200).
        assertEquals(listOf("Camera", "WhatsApp"), folders.map { it.folderName })
        // Inside a folder the order is also newest first: c(200) before a(100).
        assertEquals(listOf("c.jpg", "a.jpg"), folders[0].mediaFiles.map { it.name })
        assertTrue(folders[0].isSelected && !folders[1].isSelected)
        // b.jpg was the second insert, so its _ID is 2 and its URI ends in /2.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("2").build(), photos[0].uri)
    }
}
