/*
 * Defines the one-off results the album feature reports beyond errors: some carry data such as a
 * media path, folder names, a like with its media id, or an album with its country, and others are
 * bare signals.
 */
package album.download2

import com.lorlera.android.core.domain.album.domain.entities.Like
import com.lorlera.android.features.feature.album.presentation.model.Album
import com.lorlera.android.features.feature.album.presentation.model.Country

sealed class AlbumEvent {
    /**
     * Payload events are plain classes, so two events with equal fields still compare as unequal
     * by identity.
     */
    class MediaPathEvent(val path: String) : AlbumEvent()

    class AlbumFolderEvent(
        val albumName: String,
        val folderName: String
    ) : AlbumEvent()

    class LikeUnlikeEvent(
        val likeUnlike: Like,
        val mediaId: String
    ) : AlbumEvent()

    /**
     * Payload-free events are data objects, so each is a single shared instance.
     */
    data object MediaDuplicated : AlbumEvent()

    data object ContentReported : AlbumEvent()

    data object EmailSent : AlbumEvent()

    data object UpdatingListDone : AlbumEvent()

    data object PreparingListDone : AlbumEvent()

    class AlbumWithCountry(
        val album: Album,
        val country: Country
    ) : AlbumEvent()
}
