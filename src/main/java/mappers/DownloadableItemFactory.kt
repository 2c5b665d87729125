/*
 * Maps one media item to a download request.
 */
package mappers

import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem
import com.lorlera.android.core.domain.album.domain.entities.Media

/** The download request of one media item, as DownloadableMedia.convertToDownloadMediaInput builds it. */
object DownloadableItemFactory {
    fun create(item: Media, userId: String): DownloadableItem {
        // Any type other than photo is saved as .mp4.
        val extension = if (item.type == Media.Type.PHOTO) ".jpg" else ".mp4"
        // Only real photos gain the id_phone parameter: a downloadUrl ending ?k=1 with userId 42
        // ends ?k=1&id_phone=42.
        val url = if (!item.isFake() && item.type == Media.Type.PHOTO) "${item.downloadUrl}&id_phone=$userId" else item.downloadUrl
        return DownloadableItem(item.id, extension, url)
    }
}
