/*
 * Sets or clears the hidden flag on comments, guests and media across the album state in
 * interactionSource, changing the existing objects rather than building new ones. Each public
 * toggle switches to Dispatchers.Default. It first walks the album and guest media lists, then the
 * interactions under albumInteraction and under activities. For each object it calls a private
 * matcher, which changes the flag only when the object's id equals the given id string. Several
 * objects can match one id, and all of them are updated in the same call.
 */
package album.interaction

import com.lorlera.android.core.domain.album.domain.entities.Comment
import com.lorlera.android.core.domain.album.domain.entities.Interaction
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface AlbumInfoUgcManager {
    val interactionSource: AlbumState

    private fun setCommentHiddenIfMatch(comment: Comment, hidden: Boolean, commentId: String) {
        if (comment.id == commentId) {
            comment.isHidden = hidden
        }
    }

    private fun setMediaHiddenIfMatch(media: Media, hidden: Boolean, mediaId: String) {
        if (media.id == mediaId) {
            media.isHidden = hidden
        }
    }

    private fun setUserHiddenIfMatch(user: User, hidden: Boolean, userId: String) {
        // The id is compared through toString, so a user whose id is 42 matches the string "42".
        if (user.id.toString() == userId) {
            user.isHidden = hidden
        }
    }

    private fun setInteractionItemHiddenIfMatch(
        interaction: Interaction,
        hidden: Boolean,
        itemId: String
    ) {
        // Only a comment interaction whose item id string matches is changed: like and upload
        // items carry other ids, such as the user's.
        interaction.item?.takeIf { interaction.type == Interaction.Type.COMMENT && it.id.toString() == itemId }?.let {
            it.isHidden = hidden
        }
    }

    private fun setInteractionUserItemHiddenIfMatch(
        interaction: Interaction,
        hidden: Boolean,
        userId: String
    ) {
        // Matching is on the interaction's user id, but the flag is set on the interaction's item.
        // The user object itself is flagged separately by the caller.
        if (interaction.user?.id.toString() == userId) {
            interaction.item.isHidden = hidden
        }
    }

    private fun setInteractionMediaItemHiddenIfMatch(
        interaction: Interaction,
        hidden: Boolean,
        mediaId: String
    ) {
        // The whole interaction item is hidden when its media is the one being toggled. For
        // example, hiding media "m1" also hides an interaction recorded against "m1".
        if (interaction.media.id == mediaId) {
            interaction.item.isHidden = hidden
        }
    }

    /**
     * Only comments are touched: entries in each media's lastComments, plus interaction items that
     * pass the comment-type check.
     */
    suspend fun toggleCommentContentVisibility(commentId: String, hidden: Boolean) =
        withContext(Dispatchers.Default) {
            val albumInfo = interactionSource
            // listOfNotNull drops whichever list is absent. When both are null, flatten yields
            // nothing and only the interactions are scanned.
            val allMedia = listOfNotNull(
                albumInfo.albumMedia?.mediaList,
                albumInfo.guestMedia?.mediaList,
            )
            allMedia.flatten().forEach { media ->
                media.lastComments.forEach { commentItem ->
                    setCommentHiddenIfMatch(commentItem.comment, hidden, commentId)
                }
            }

            albumInfo.albumInteraction?.interactions?.forEach { interaction ->
                setInteractionItemHiddenIfMatch(interaction, hidden, commentId)
            }
            albumInfo.activities?.interactions?.forEach { interaction ->
                setInteractionItemHiddenIfMatch(interaction, hidden, commentId)
            }
        }

    /**
     * A guest is hidden wherever they appear: as the owner of a media item, as a liker, as a
     * commenter, and as the author of an interaction along with that interaction's item.
     */
    suspend fun toggleGuestContentVisibility(guestId: String, hidden: Boolean) =
        withContext(Dispatchers.Default) {
            val albumInfo = interactionSource
            val allMedia = listOfNotNull(
                albumInfo.albumMedia?.mediaList,
                albumInfo.guestMedia?.mediaList,
            )
            allMedia.flatten().forEach { media ->
                media.user?.let {
                    setUserHiddenIfMatch(it, hidden, guestId)
                }
                // Likers are compared by id directly, not through the toString form used for
                // users.
                media.lastLikesFrom.forEach { guest ->
                    if (guest.id == guestId) {
                        guest.isHidden = hidden
                    }
                }
                media.lastComments.forEach { commentItem ->
                    commentItem.user?.let {
                        setUserHiddenIfMatch(it, hidden, guestId)
                    }
                }
            }

            // The albumInteraction and activities lists are handled identically.
            albumInfo.albumInteraction?.interactions?.forEach { interaction ->
                setInteractionUserItemHiddenIfMatch(interaction, hidden, guestId)
                interaction.user?.let {
                    setUserHiddenIfMatch(it, hidden, guestId)
                }
            }
            albumInfo.activities?.interactions?.forEach { interaction ->
                setInteractionUserItemHiddenIfMatch(interaction, hidden, guestId)
                interaction.user?.let {
                    setUserHiddenIfMatch(it, hidden, guestId)
                }
            }
        }

    /**
     * Matching media are flagged in the media lists. Inside interactions, both the interaction
     * item and its media object are flagged.
     */
    suspend fun toggleMediaContentVisibility(mediaId: String, hidden: Boolean) =
        withContext(Dispatchers.Default) {
            val albumInfo = interactionSource
            val allMedia = listOfNotNull(
                albumInfo.albumMedia?.mediaList,
                albumInfo.guestMedia?.mediaList,
            )
            allMedia.flatten().forEach { media ->
                setMediaHiddenIfMatch(media, hidden, mediaId)
            }

            albumInfo.albumInteraction?.interactions?.forEach { interaction ->
                setInteractionMediaItemHiddenIfMatch(interaction, hidden, mediaId)
                // The interaction's own media reference is flagged here, so it is updated even
                // when it is not the same object as an entry in the media lists.
                setMediaHiddenIfMatch(interaction.media, hidden, mediaId)
            }
            albumInfo.activities?.interactions?.forEach { interaction ->
                setInteractionMediaItemHiddenIfMatch(interaction, hidden, mediaId)
                setMediaHiddenIfMatch(interaction.media, hidden, mediaId)
            }
        }
}
