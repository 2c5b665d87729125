/*
 * A selectable media item that is turned into a DownloadableItem carrying a file extension and a
 * download URL.
 */
package com.lorlera.android.features.feature.album.presentation.model

import androidx.annotation.Keep
import com.lorlera.android.core.domain.album.domain.entities.DownloadableItem
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User

@Keep
class DownloadableMedia(
    val id: String,
    val type: Media.Type,
    val smallUrl: String,
    val videoUrl: String?,
    private val downloadUrl: String,
    val user: User?,
    var isSelected: Boolean = false,
    var isFake: Boolean = false
) {
    fun convertToDownloadMediaInput(sessionPhoneId: String): DownloadableItem {
        // Photos get ".jpg" and every other type gets ".mp4".
        val mediaType = (if (type == Media.Type.PHOTO) ".jpg" else null) ?: ".mp4"
        val urlWithPhone = "$downloadUrl&id_phone=$sessionPhoneId"
        // Only non-fake photos get the phone id appended, so "a?x=1" with id "p7" becomes
        // "a?x=1&id_phone=p7", while videos and fake items keep downloadUrl.
        val mediaUrl = if (!isFake && type == Media.Type.PHOTO) urlWithPhone else null
        return DownloadableItem(id, mediaType, mediaUrl ?: downloadUrl)
    }
}
