/*
 * Saves a bitmap as a JPEG image through MediaStore. From Android Q it inserts a pending row,
 * streams the image into it, then clears the flag; below Q it uses the legacy insertImage call and
 * parses the string it returns.
 */
package app.helpers

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.net.toUri
import java.io.ByteArrayOutputStream
import java.io.OutputStream

/**
 * Returns the Uri of the saved image, or null when the insert yields no Uri.
 */
fun Bitmap.saveBitmapToGallery(context: Context): Uri? {
    val resolver: ContentResolver = context.contentResolver
    val resultUri: Uri?

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val contentValues: ContentValues = ContentValues()
        // The name is the time in epoch milliseconds, e.g. 1234.jpg, so two saves in one
        // millisecond ask for the same name.
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "${System.currentTimeMillis()}.jpg")
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        // A pending value of 1 keeps the row hidden from other apps until the write ends, and the
        // update below sets it back to 0.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1)

        // A null Uri skips the write, and null is returned.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
        val fos: OutputStream? = uri?.let { resolver.openOutputStream(it) }
        // JPEG at quality 100. The use block closes the stream even if compress throws.
        fos?.use { compress(Bitmap.CompressFormat.JPEG, 100, it) }
        resultUri = uri

        // Clearing drops the name and MIME type, so the update changes only IS_PENDING.
        contentValues.clear()
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
        uri?.let { resolver.update(it, contentValues, null, null) }
    } else {
        val bytes = ByteArrayOutputStream()
        this.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // Below Q, insertImage writes the bitmap itself with an empty title.
        val path: String? = MediaStore.Images.Media.insertImage(resolver, this, "", null)
        resultUri = path?.toUri()
    }

    return resultUri
}
