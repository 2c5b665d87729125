/*
 * Describes one queued album entry with local photo or video paths and optional video trim bounds.
 * Its var fields hold processed paths, remote storage paths, transcoding ids and progress flags,
 * and they are changed in place on the same instance.
 */
package app.album.localqueue

/**
 * isLocked has no default, so every constructor call must pass it.
 */
data class LocalQueueItem(
    val id: Long,
    val phoneId: String,
    val albumCode: String,
    val userId: String? = null,
    val countryDomain: String? = null,
    val date: String,
    val localPhotoPath: String? = null,
    val localUnprocessedVideoUriPath: String? = null,
    val videoTrimStartInMillis: Long? = null,
    val videoTrimEndInMillis: Long? = null,
    var localProcessedVideoPath: String? = null,
    val localThumbnailPath: String? = null,
    var amazonFileId: String? = null,
    var amazonPathVideo: String? = null,
    var amazonPathThumbnail: String? = null,
    var transcodingId: Int? = null,
    var transcodingJobId: String? = null,
    var isVideoProcessed: Boolean = false,
    var isVideoUploaded: Boolean = false,
    var isThumbnailUploaded: Boolean = false,
    var isVideoNotified: Boolean = false,
    var isLocked: Boolean
) {

    /**
     * True whenever a photo path is set, regardless of the video fields.
     */
    val hasLocalPhotoPath: Boolean
        get() = localPhotoPath != null
}
