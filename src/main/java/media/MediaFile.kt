package media

import android.net.Uri
import com.bravatec.android.lib.android.classes.MediaType
import java.io.Serializable

class MediaFile(
    val id: Long,
    val name: String,
    val albumName: String?,
    var selected: Boolean = false,
    val type: MediaType,
    val date: String,
    val size: Long,
    val uri: Uri,
) : Serializable {
    val isVideo get() = type == MediaType.VIDEO
}
