/*
 * Registers media files with the system scanner and finds a video frame near a timestamp.
 * findThumbnail calls loadBitmap for each try, which decodes one frame through Glide synchronously
 * with caching off.
 */
package animation

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.lorlera.android.feature.camera.presentation.models.Thumbnail
import com.bravatec.android.lib.android.extensions.getPath
import com.bravatec.android.lib.android.extensions.isValid
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit

fun AppCompatActivity.scanMedia(mediaExtractedUri: Uri?) {
    // Runs on the IO dispatcher in the activity's lifecycle scope; a null Uri or unresolved path
    // does nothing.
    lifecycleScope.launch(Dispatchers.IO) {
        mediaExtractedUri?.getPath(this@scanMedia)?.let { filePath ->
            val file = File(filePath)
            MediaScannerConnection.scanFile(
                this@scanMedia,
                arrayOf(file.absolutePath),
                arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension)),
                null
            )
        }
    }
}

// Tries the frame at the given time; if none loads, steps 100 ms towards totalTime and tries again.
fun Context.findThumbnail(uri: Uri, width: Int, height: Int, time: Long, totalTime: Long): Thumbnail? {
    // Times are microseconds, as Glide's frame option expects; totalTime is the bound the search
    // moves toward.
    val isShiftRight = time < totalTime
    val shift = TimeUnit.MILLISECONDS.toMicros(100)

    val options = RequestOptions()
        .frame(time)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)

    val bitmap = loadBitmap(uri, width, height, options)
    return if (bitmap != null) {
        Thumbnail(bitmap, time)
    } else {
        val next = if (isShiftRight) time + shift else null
        val safeNext = next ?: time - shift
        // Example: time 0, totalTime 250000 tries 0, 100000 and 200000, then stops because 300000
        // is not below the bound; time equal to totalTime gets one try.
        val canShiftLeft = !isShiftRight && (safeNext > totalTime)
        val canShiftRight = isShiftRight && (safeNext < totalTime)

        if (canShiftRight || canShiftLeft) {
            // Each miss adds one recursion level.
            findThumbnail(uri, width, height, safeNext, totalTime)
        } else null
    }
}

fun Context.loadBitmap(uri: Uri, width: Int, height: Int, options: RequestOptions): Bitmap? {
    // Returns null without loading when isValid() is false.
    return (if (!isValid()) null else this)?.let {
        Glide.with(it)
            .asBitmap()
            .load(uri)
            .apply(options)
            .submit(width, height)
            .let { target -> try { target.get() } catch (e: ExecutionException) { null } }
    }
}
