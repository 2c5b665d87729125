/*
 * Answers with a Like entity for the media item, not with a Boolean.
 */
package app.album.photos

import com.lorlera.android.core.domain.album.domain.entities.Like

/** Likes or unlikes a media item. */
interface LikeMediaUseCase {
    suspend operator fun invoke(mediaId: String): Like
}
