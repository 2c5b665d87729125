/*
 * Reads a video's length through MediaMetadataRetriever and turns every failure into 0 seconds.
 */
package camera

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

/** Reads a video's length from its metadata. */
class VideoDurationReader(private val context: Context) : VideoInfoProvider {
    override fun getDurationInSeconds(uri: Uri?): Long {
        if (uri == null) return 0
        val retriever = MediaMetadataRetriever()
        return try {
            // Missing or non-numeric duration metadata also yields 0. Milliseconds are cut down to
            // whole seconds, so 2,999 ms gives 2.
            retriever.setDataSource(context, uri)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L) / 1000
        } catch (t: Throwable) {
            t.printStackTrace()
            0
        } finally {
            // Runs on success and failure alike, so the retriever is always released.
            retriever.release()
        }
    }
}
