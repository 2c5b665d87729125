/*
 * Loads album media and three hidden-id lists from the data source in parallel on the IO
 * dispatcher, then sets the hidden flag in place on every media item, its user, its recent
 * comments and their authors, and its recent likers. A failure in any request cancels the others
 * and is thrown from invoke.
 */
package app.album.photos

import com.lorlera.android.core.domain.album.domain.entities.AlbumMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import album.repository2.AlbumDataSource

class GetAlbumItemsUseCaseImpl(
    private val repository: AlbumDataSource,
) : GetAlbumItemsUseCase {

    override suspend fun invoke(): AlbumMedia = withContext(Dispatchers.IO) {
        // All four requests start before any await, so they run concurrently within this scope.
        val albumItemsRequest = async { repository.getAlbumMedia() }
        val hiddenCommentIds = async { repository.getStoredIds() }
        val hiddenGuestIds = async { repository.getAlbumIds() }
        val hiddenContentIds = async { repository.getAlbumMediaIds() }

        val albumItems = albumItemsRequest.await()
        setVisibility(
            albumItems,
            hiddenCommentIds.await(),
            hiddenGuestIds.await(),
            hiddenContentIds.await(),
        )

        albumItemsRequest.await()
    }

    // Marks media, users, comments and likes as hidden when their ids are in the given lists.
    private suspend fun setVisibility(
        albumMedia: AlbumMedia,
        hiddenCommentIds: List<String>?,
        hiddenGuestIds: List<String>?,
        hiddenContentIds: List<String>?
    ) {
        // Each flag is overwritten, not only set: when a list is null or lacks the id, the item is
        // marked visible, so an earlier true is cleared.
        withContext(Dispatchers.Default) {
            albumMedia.mediaList.forEach { media ->
                media.isHidden = hiddenContentIds?.contains(media.id) ?: false
                val user = media.user
                if (user != null) {
                    // User ids are converted to strings so they can be compared with the string
                    // entries in the list.
                    user.isHidden = hiddenGuestIds?.contains(user.id.toString()) ?: false
                }
                media.lastComments.forEach {
                    it.comment.isHidden = hiddenCommentIds?.contains(it.comment.id) ?: false
                    it.user?.isHidden = hiddenGuestIds?.contains(it.user?.id.toString()) ?: false
                }
                media.lastLikesFrom.forEach {
                    it.isHidden = hiddenGuestIds?.contains(it.id) ?: false
                }
            }
        }
    }
}
