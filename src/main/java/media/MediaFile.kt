package media

import android.net.Uri
import java.io.Serializable

class MediaFile(
    val id: Long,
    val name: String,
    val albumName: String?,
    var isSelected: Boolean = false,
    val type: MediaType,
    val date: String,
    val size: Long,
    val uri: Uri,
) : Serializable {
    val isVideo get() = type == MediaType.VIDEO
}
