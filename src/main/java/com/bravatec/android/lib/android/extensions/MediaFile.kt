/*
 * Image and media file helpers: copying uri content into the app cache, resolving MIME types,
 * decoding, rotating, scaling, cropping and saving bitmaps, and reading or writing EXIF data. Most
 * helpers catch failures with runCatching and return null or false, so callers must handle a
 * missing result. The cache helpers pair up: toCacheFile writes into a cache sub-folder, and
 * isFileFromSubCacheDir recognises files created there.
 */
package com.bravatec.android.lib.android.extensions

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.exifinterface.media.ExifInterface
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.sqrt

/** True when this file lies in the cache sub-folder [subDir]. */
fun File.isFileFromSubCacheDir(context: Context, subDir: String): Boolean =
    canonicalPath.startsWith(File(context.cacheDir, subDir).canonicalPath + File.separator)

/**
 * Copies the content behind this uri into a new file of the cache sub-folder [subDir], keeping the
 * file's extension; null when the uri can't be read.
 */
@Throws(IOException::class)
fun Uri.toCacheFile(context: Context, subDir: String): File? {
    // The sub-folder is created on demand; it may already exist.
    val dir = File(context.cacheDir, subDir).apply { mkdirs() }
    // The extension comes from the MIME type first and falls back to the text after the last dot
    // of the last path segment; for example, image/jpeg gives jpg, and a segment named photo.png
    // with no MIME type gives png.
    val extension = mimeType(context.contentResolver)?.let { MimeTypeMap.getSingleton().getExtensionFromMimeType(it) }
        ?: lastPathSegment?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
    // When no extension is found, the name is the bare millisecond timestamp with no trailing dot.
    val file = File(dir, "${System.currentTimeMillis()}${extension?.let { ".$it" }.orEmpty()}")
    // When the resolver can't open the uri, null is returned before any file is created.
    val input = context.contentResolver.openInputStream(this) ?: return null
    // use closes both streams even when copying throws, and the IOException then propagates to the
    // caller as declared.
    input.use { source -> file.outputStream().use { source.copyTo(it) } }
    return file
}

/** MIME type of the content, from the resolver or else from the file extension. */
fun Uri.mimeType(contentResolver: ContentResolver): String? =
    if (scheme == ContentResolver.SCHEME_CONTENT) {
        contentResolver.getType(this)
    } else {
        // Other uris take the type from the extension in the uri string, lower-cased so PHOTO.JPG
        // maps like photo.jpg; an unknown or missing extension gives null.
        MimeTypeMap.getFileExtensionFromUrl(toString())?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it.lowercase()) }
    }

/**
 * False when the MIME type is unknown, because null never equals true.
 */
fun Uri.isImage(contentResolver: ContentResolver): Boolean = mimeType(contentResolver)?.startsWith("image/") == true

/** Deletes the file, or the directory with everything in it. */
fun File.deleteFileOrDirectory(): Boolean = deleteRecursively()

/**
 * Decodes the whole image at full size; a missing stream, a failed decode or any exception gives
 * null.
 */
fun Context.getBitmapFromUri(uri: Uri): Bitmap? =
    runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } }.getOrNull()

/**
 * Null when the file is missing or can't be decoded.
 */
fun File.getBitmap(): Bitmap? = BitmapFactory.decodeFile(path)

/** The bitmap turned by [degrees]; null when it can't be created. */
fun Bitmap.rotate(degrees: Float): Bitmap? = runCatching {
    // The source bitmap is left unchanged and the result is sized to fit the turn, so a 90-degree
    // turn of a 400 x 300 bitmap gives 300 x 400.
    Bitmap.createBitmap(this, 0, 0, width, height, Matrix().apply { postRotate(degrees) }, true)
}.getOrNull()

/** Writes the bitmap to [file]; the file, or null when writing failed. */
fun Bitmap.toFile(file: File, compressFormat: Bitmap.CompressFormat, quality: Int): File? = try {
    // compress returns false when encoding fails, and that maps to null just like an IOException;
    // use closes the stream in both cases.
    if (FileOutputStream(file).use { compress(compressFormat, quality, it) }) file else null
} catch (e: IOException) {
    null
}

/**
 * Scales the bitmap down to at most [megapixels] million pixels, keeping its aspect ratio; a
 * smaller bitmap is returned as it is. With [recycle] the source is recycled once scaled.
 */
fun Bitmap.resizeToMpx(megapixels: Number, recycle: Boolean = true): Bitmap {
    val maxPixels = megapixels.toDouble() * 1_000_000
    val pixels = width.toDouble() * height
    // A zero or negative limit also returns the bitmap unchanged, so nothing is scaled to zero
    // size.
    if (pixels <= maxPixels || maxPixels <= 0) return this
    // Scaling both sides by the square root of the pixel ratio scales the area by the ratio
    // itself: a 4000 x 3000 bitmap (12 Mpx) limited to 3 Mpx gets factor 0.5 and becomes 2000 x
    // 1500.
    val factor = sqrt(maxPixels / pixels)
    val scaled = Bitmap.createScaledBitmap(this, (width * factor).toInt(), (height * factor).toInt(), true)
    // createScaledBitmap can return the same instance when the size does not change, so the source
    // is recycled only when a new bitmap was made.
    if (recycle && scaled !== this) recycle()
    return scaled
}

/** True when the image file carries EXIF data. */
fun File.hasExif(): Boolean = runCatching {
    // The file counts as having EXIF data when any of date-time, make or orientation is present; a
    // file that can't be read gives false.
    ExifInterface(path).run { getAttribute(ExifInterface.TAG_DATETIME) != null || getAttribute(ExifInterface.TAG_MAKE) != null || getAttributeInt(ExifInterface.TAG_ORIENTATION, -1) != -1 }
}.getOrDefault(false)

/** Writes the GPS position into the image's EXIF data. */
fun File.addExifGeo(latitude: Double, longitude: Double) {
    // Any failure to read or save the EXIF data is swallowed.
    runCatching {
        ExifInterface(path).apply {
            setLatLong(latitude, longitude)
            saveAttributes()
        }
    }
}

/** Drawable of the asset image at [path], scaled to [size] x [size] pixels. */
fun Context.getDrawableFromAssetWithSize(path: String, size: Int): Drawable? = runCatching {
    // The decoded asset is scaled to a square whatever its aspect ratio; a missing asset or a
    // failed decode gives null.
    assets.open(path).use { BitmapFactory.decodeStream(it) }
        ?.let { BitmapDrawable(resources, Bitmap.createScaledBitmap(it, size, size, true)) }
}.getOrNull()

/**
 * Square thumbnail of the centre of this [width] x [height] bitmap, [size] dp wide at the display
 * [scale] (size 64 at scale 2 gives 128 x 128 pixels).
 */
fun Bitmap.createThumbnail(width: Int, height: Int, scale: Float, size: Float): Bitmap {
    // coerceAtLeast(1) keeps a zero or tiny size from asking for a zero-pixel bitmap.
    val side = (size * scale).toInt().coerceAtLeast(1)
    val crop = minOf(width, height)
    // The crop is centred on the longer side, using the passed width and height: a 400 x 300 image
    // gives a 300 x 300 square starting at x 50, y 0.
    val square = Bitmap.createBitmap(this, (width - crop) / 2, (height - crop) / 2, crop, crop)
    return Bitmap.createScaledBitmap(square, side, side, true)
}
