/*
 * Creates timestamped media files under the app's private temp folder, reads video durations,
 * formats them as clock text and produces thumbnails for a trimmed range. Thumbnail loading first
 * locates the frames at the two edges of the trimmed range, then spaces the remaining frames
 * evenly between them and hands each bitmap to a callback by index. The single
 * MediaMetadataRetriever is reused across duration calls, so each call replaces its data source.
 */
package app.camera

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import animation.findThumbnail
import animation.loadBitmap
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lorlera.android.feature.camera.presentation.models.Thumbnail
import com.lorlera.android.feature.camera.presentation.models.TrimVideoData
import com.bravatec.android.lib.android.extensions.getPath
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import java.io.File
import java.util.concurrent.TimeUnit
import logging.Logger

class MediaDataManagerImpl(private val context: Context, private val retriever: MediaMetadataRetriever) : VideoMediaSource {
    /**
     * Returns null when the album folder cannot be made or when option is none of the three type
     * codes. Video and evidence share the .mp4 extension; for example, VIDEO_TYPE with a clock of
     * 123456 gives VID_123456.mp4.
     */
    override fun createMediaFile(albumName: String, option: Int): File? {
        val directory = getAlbumDirectory(albumName)
        if (directory != null) {
            val timeOfCreation = System.currentTimeMillis()
            val filename = when (option) {
                VIDEO_TYPE -> "VID_$timeOfCreation"
                IMAGE_TYPE -> "IMG_$timeOfCreation"
                EVIDENCE_TYPE -> "EVI_$timeOfCreation"
                else -> null
            }
            return when (option) {
                VIDEO_TYPE, EVIDENCE_TYPE -> File(directory.path + File.separator + filename + ".mp4")
                IMAGE_TYPE -> File(directory.path + File.separator + filename + ".jpg")
                else -> null
            }
        }
        return null
    }

    /**
     * Returns seconds, not milliseconds: a duration tag of "12500" becomes 12.5. A missing tag or
     * any thrown error leaves 0.
     */
    override fun getVideoDuration(videoPath: String): Float {
        var milis = 0f
        try {
            retriever.setDataSource(videoPath)
            val time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            time?.let {
                milis = it.toFloat() / 1000
            }
        } catch (theException: Throwable) {
            theException.printStackTrace()
        }
        return milis
    }

    override suspend fun loadThumbnailsInBackground(trimData: TrimVideoData, onThumbnailGenerated: (Int, Bitmap) -> Unit) {
        // All positions below are in microseconds, the unit later passed to frame(). A trim from 0
        // to 10000 ms gives 10,000,000.
        val totalDuration = TimeUnit.MILLISECONDS.toMicros(trimData.trimEndInMillis - trimData.trimStartInMillis)
        // Splits the range into size + 1 gaps so that both edge searches start one gap inside
        // their end. With 4 thumbnails this gives 2,000,000.
        val framesInterval = totalDuration / (trimData.thumbnails.size + 1)
        val startPositionUs = TimeUnit.MILLISECONDS.toMicros(trimData.trimStartInMillis)
        val endPositionUs = TimeUnit.MILLISECONDS.toMicros(trimData.trimEndInMillis)
        // Thumbnail side is a third of the device screen width, used for both width and height.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels / 3

        // The first and last thumbnails are searched from opposite ends of the trimmed range
        suspendMultiLet(
            context.findThumbnail(
                uri = trimData.uri,
                width = screenWidth,
                height = screenWidth,
                startPositionUs + framesInterval,
                endPositionUs - framesInterval
            ),
            context.findThumbnail(
                uri = trimData.uri,
                width = screenWidth,
                height = screenWidth,
                endPositionUs - framesInterval,
                startPositionUs + framesInterval
            )
        ) { thumbnails: List<Thumbnail> ->
            val startThumbnail = thumbnails[0]
            val lastThumbnail = thumbnails[1]
            val thumbnails = trimData.thumbnails
            // Reduces to (last position − start position) / count, for example (8,000,000 −
            // 2,000,000) / 4 = 1,500,000. An empty thumbnail list makes this Long division throw.
            val intervalCalculated =
                (totalDuration - (startThumbnail.framesInterval + (totalDuration - lastThumbnail.framesInterval))) / thumbnails.size

            thumbnails.forEachIndexed { index, item ->
                when (index) {
                    // This evaluates to 0, so index 0 takes the start frame, even when a
                    // single-entry list makes it the last index too.
                    thumbnails.indexOf(thumbnails.first()) -> {
                        item.framesInterval = startThumbnail.framesInterval
                        onThumbnailGenerated.invoke(index, startThumbnail.image)
                    }

                    thumbnails.lastIndex -> {
                        item.framesInterval = lastThumbnail.framesInterval
                        onThumbnailGenerated.invoke(index, lastThumbnail.image)
                    }

                    else -> {
                        // Middle items sit index + 1 steps past the start frame. With the numbers
                        // above, index 1 lands at 5,000,000 and index 2 at 6,500,000.
                        val interval = startThumbnail.framesInterval + intervalCalculated.times(index + 1)
                        item.framesInterval = interval
                        val loadedBitmap =
                            context.loadBitmap(
                                trimData.uri,
                                screenWidth,
                                screenWidth,
                                RequestOptions().apply {
                                    // Requests the frame at that microsecond position and bypasses
                                    // both Glide caches, so each call decodes the frame fresh.
                                    frame(interval)
                                    diskCacheStrategy(DiskCacheStrategy.NONE)
                                    skipMemoryCache(true)
                                }
                            )

                        // A null bitmap skips the callback for that index, although its
                        // framesInterval has already been set.
                        loadedBitmap?.also { nonNullBitmap ->
                            onThumbnailGenerated.invoke(index, nonNullBitmap)
                        }
                    }
                }
            }
        }
    }

    override fun getEvidencePath(albumCode: String, originalVideoUri: Uri): String {
        // Builds a new EVI_ .mp4 path in the album's temp folder.
        return createMediaFile(albumCode, EVIDENCE_TYPE).toString()
    }

    /**
     * Renders mm:ss and adds an hh: prefix only when hours are 1 to 9. For example, 3,725,600 ms
     * is 3725 s plus 600 ms, which rounds up to 3726 s. That splits into 1 h, 2 min and 6 s,
     * giving 01:02:06.
     */
    override fun formatDuration(durationInMillis: Long): String {
        val second = TimeUnit.MILLISECONDS.toSeconds(durationInMillis)
        var outputSeconds = second
        var extra = ""
        // Round to the nearest second
        if (durationInMillis % 1000 >= 500) outputSeconds = second + 1
        val hours = TimeUnit.SECONDS.toHours(outputSeconds)
        outputSeconds -= TimeUnit.HOURS.toSeconds(hours)
        val minutes = TimeUnit.SECONDS.toMinutes(outputSeconds)
        outputSeconds -= TimeUnit.MINUTES.toSeconds(minutes)

        if (hours < 10 && hours != 0L) {
            extra += "0"
            extra += hours
            extra += ":"
        }

        if (minutes < 10) {
            extra += "0"
        }
        extra += minutes
        extra += ":"

        if (outputSeconds < 10) {
            extra += "0"
        }
        extra += outputSeconds
        return extra
    }

    override fun getPathFromUri(uri: Uri): String? {
        return uri.getPath(context)
    }

    private fun getAlbumDirectory(albumNameFromSession: String): File? {
        // Resolves to <filesDir>/temp/<album>/ in app-private storage.
        val mediaStorageDir = File(context.filesDir.path + File.separator + "temp" + File.separator + "$albumNameFromSession" + File.separator)
        if (!mediaStorageDir.exists()) {
            // mkdirs returns false on failure, which is logged and passed to createMediaFile as
            // null.
            if (!mediaStorageDir.mkdirs()) {
                Logger.log("Failed to create directory.")
                return null
            }
        }
        return mediaStorageDir
    }

    private companion object {
        /**
         * Option codes accepted by createMediaFile; any other value yields null.
         */
        private const val VIDEO_TYPE = 100
        private const val IMAGE_TYPE = 101
        private const val EVIDENCE_TYPE = 102
    }
}
