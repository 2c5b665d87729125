/*
 * Describes one media item and stays Serializable by storing its uri as text, so each uri read
 * parses that text into a new Uri.
 */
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
    uri: Uri,
) : Serializable {
    // Kept as text, since Uri is not Serializable.
    private val uriText = uri.toString()
    val uri: Uri get() = Uri.parse(uriText)
    val isVideo get() = type == MediaType.VIDEO
}
