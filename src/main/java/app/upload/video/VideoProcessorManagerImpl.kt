/*
 * Produces the trimmed copy of a queued video and then continues the pipeline. processVideo
 * resolves the unprocessed URI to a file path and, on Dispatchers.Default, hands it with the trim
 * bounds and output path to remuxVideo, which copies compressed audio and video samples from a
 * MediaExtractor into a MediaMuxer without re-encoding. The caller's block runs only after that
 * copy succeeds.
 */
package app.upload.video

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import app.album.localqueue.LocalQueueItem
import com.bravatec.android.lib.android.extensions.getPath
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.concurrent.TimeUnit

internal class VideoProcessorManagerImpl(
    private val context: Context,
) : VideoProcessorManager {
    /**
     * Trims the unprocessed video of the item into its processed video path, then runs [block].
     */
    override suspend fun processVideo(
        item: LocalQueueItem,
        block: suspend () -> Unit
    ) = withContext(Dispatchers.Default) {
        Timber.tag("QUEUE_TAG").d("{VideoProcessorManager} processing video")
        // The URI path is cast to String first, so a null value throws before suspendMultiLet
        // runs; a null result from suspendMultiLet becomes the Throwable below.
        val videoInfo =
            suspendMultiLet(
                Uri.parse(
                    item.localUnprocessedVideoUriPath as String
                ).getPath(this@VideoProcessorManagerImpl.context),
                item.videoTrimStartInMillis,
                item.videoTrimEndInMillis,
                item.localProcessedVideoPath
            ) { (path, start, end, output) ->
                remuxVideo(path as String, output as String, start as Long, end as Long, block)
            }
        if (videoInfo == null) throw Throwable("{VideoProcessorManager} video info is null")
    }

    /**
     * Copies the audio and video samples between the trim bounds into a new MPEG-4 file.
     */
    private suspend fun remuxVideo(
        inputPath: String,
        outputPath: String,
        startTimeInMillis: Long,
        endTimeInMillis: Long,
        block: suspend () -> Unit,
    ) {
        val extractor = MediaExtractor()
        extractor.setDataSource(inputPath)
        val trackCount = extractor.trackCount
        val muxer = MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // Maps each selected source track index to the index the muxer assigned; addTrack has to
        // happen before muxer.start.
        val indexMap = HashMap<Int, Int>(trackCount)
        // bufferSize ends as the largest KEY_MAX_INPUT_SIZE among selected tracks, e.g. 65536 when
        // video declares 65536 and audio 4096; if no track declares it, the -1 start is replaced
        // by 8192.
        var bufferSize = -1
        for (i in 0 until trackCount) {
            val format = extractor.getTrackFormat(i)
            val mime = format.getString(MediaFormat.KEY_MIME)
            // Only audio and video tracks are selected and added; any other track is never read.
            if (mime != null && (mime.startsWith("audio/") || mime.startsWith("video/"))) {
                extractor.selectTrack(i)
                val dstIndex = muxer.addTrack(format)
                indexMap[i] = dstIndex
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    val newSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                    if (newSize > bufferSize) {
                        bufferSize = newSize
                    }
                }
            }
        }
        if (bufferSize < 0) {
            bufferSize = 8192
        }
        // Keep the rotation of the source video in the output
        val mmr = MediaMetadataRetriever()
        mmr.setDataSource(inputPath)
        val rotationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
        try {
            mmr.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // The rotation string must parse as an integer; negative values are ignored, and the hint
        // is set before start because MediaMuxer only accepts it then.
        if (rotationString != null) {
            val rotation = rotationString.toInt()
            if (rotation >= 0) {
                muxer.setOrientationHint(rotation)
            }
        }
        // A start of 0 skips the seek; otherwise, e.g. 2500 ms becomes 2,500,000 µs and reading
        // begins at the sync sample closest to that time, which may lie on either side of it.
        if (startTimeInMillis > 0) {
            extractor.seekTo(TimeUnit.MILLISECONDS.toMicros(startTimeInMillis), MediaExtractor.SEEK_TO_CLOSEST_SYNC)
        }
        val buffer = ByteBuffer.allocate(bufferSize)
        val bufferInfo = MediaCodec.BufferInfo()
        try {
            muxer.start()
            while (true) {
                bufferInfo.offset = 0
                // A negative size means the extractor has no more samples, which ends the copy.
                bufferInfo.size = extractor.readSampleData(buffer, 0)
                if (bufferInfo.size < 0) {
                    bufferInfo.size = 0
                    break
                }

                bufferInfo.presentationTimeUs = extractor.sampleTime
                // An end of 0 or less means no upper bound; with 10000 ms the first sample stamped
                // after 10,000,000 µs stops every track, since all selected tracks come through
                // one interleaved stream.
                if (endTimeInMillis > 0 && bufferInfo.presentationTimeUs > TimeUnit.MILLISECONDS.toMicros(endTimeInMillis)) {
                    break
                }
                bufferInfo.flags = extractor.sampleFlags

                val trackIndex = extractor.sampleTrackIndex
                // Samples from a track with no mapping are skipped rather than written.
                indexMap[trackIndex]?.let { dstIndex ->
                    muxer.writeSampleData(dstIndex, buffer, bufferInfo)
                }

                extractor.advance()
            }
            muxer.stop()
        } catch (e: Throwable) {
            // Any failure while muxing, including in stop, is rethrown carrying only the original
            // message text.
            throw Throwable("{VideoProcessorManager} The source video file is malformed: ${e.message}")
        } finally {
            muxer.release()
            extractor.release()
        }

        // Reached only when the loop and stop completed, so block runs after a finished output
        // file exists.
        block.invoke()
    }
}
