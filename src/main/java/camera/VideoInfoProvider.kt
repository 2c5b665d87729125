package camera

import android.net.Uri

/** What the camera needs to know of a recorded video. */
interface VideoInfoProvider {
    /** The video's length in whole seconds, 0 when it can't be read. */
    fun getDurationInSeconds(uri: Uri?): Long
}
