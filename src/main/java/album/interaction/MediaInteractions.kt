/*
 * Keeps an album's media and interaction lists in step with uploads, likes, comments and user
 * profile changes by editing Media objects and lists in place. Implementers supply the state
 * (interactionSource, mediaList2) and the onUpdate callback. Each default method forwards to a
 * function in InteractionDefaults and passes the interface itself, so the helper can read that
 * state and call the other defaults. Of these helpers, only recordUploadIfCompleted calls
 * onUpdate, with UpdateType.COLLECTION.
 */
package album.interaction

import com.lorlera.android.core.domain.album.domain.entities.CommentItem
import com.lorlera.android.core.domain.album.domain.entities.Guest
import com.lorlera.android.core.domain.album.domain.entities.Interaction
import com.lorlera.android.core.domain.album.domain.entities.Like
import com.lorlera.android.core.domain.album.domain.entities.LikeUser
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.MediaUserInfo
import com.lorlera.android.core.domain.album.domain.entities.UpdateType
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.base.extensions.toString
import logging.Logger
import java.util.Date

interface MediaInteractions {
    // State
    val interactionSource: AlbumState
    /**
     * Queue of media that recoverUploadingItems moves into a caller's list; that function clears
     * it every time it runs.
     */
    val mediaList2: MutableList<Media>
    /**
     * Computed again on every read, so two reads inside one interaction builder can give different
     * seconds if the clock ticks between them.
     */
    val currentDate: String
        get() = InteractionDefaults.nowTimestamp(this)

    // Abstract Actions
    fun onUpdate(type: UpdateType)

    /**
     * Every function takes the MediaInteractions as its first argument, even where the body never
     * uses it (for example nowTimestamp and prependComment).
     */
    object InteractionDefaults {
        fun nowTimestamp(mediaInteractions: MediaInteractions): String {
            // Passes the pattern to the imported Date.toString extension, which gives second
            // precision and no time zone.
            return Date().toString("yyyy-MM-dd HH:mm:ss")
        }

        fun createUploadInteraction(
            mediaInteractions: MediaInteractions,
            user: User,
            media: Media
        ): Interaction {
            // For uploads, item.id holds the uploader's user id, not a comment or media id;
            // item.mediaId comes from parsing media.id, and String.toInt throws
            // NumberFormatException when that id is not numeric.
            return Interaction(
                type = Interaction.Type.UPLOAD,
                date = mediaInteractions.currentDate,
                item = Interaction.Item(
                    id = user.id,
                    mediaId = media.id.toInt(),
                    comment = null,
                    date = mediaInteractions.currentDate
                ),
                user = user,
                media = media
            )
        }

        fun createLikeInteraction(
            mediaInteractions: MediaInteractions,
            user: User,
            media: Media
        ): Interaction {
            // Same shape as the upload interaction except for its type. toggleLikeInteraction
            // later finds it again by type, user id and media id.
            return Interaction(
                type = Interaction.Type.LIKE,
                date = mediaInteractions.currentDate,
                item = Interaction.Item(
                    id = user.id,
                    mediaId = media.id.toInt(),
                    comment = null,
                    date = mediaInteractions.currentDate
                ),
                user = user,
                media = media
            )
        }

        fun createCommentInteraction(
            mediaInteractions: MediaInteractions,
            commentItem: CommentItem,
            media: Media
        ): Interaction {
            // The date falls back to "" when the comment has none. item.id falls back to 0 when
            // the comment id is null, and removeCommentInteraction later matches against that
            // value as a string.
            return Interaction(
                type = Interaction.Type.COMMENT,
                date = commentItem.comment.date ?: "",
                item = Interaction.Item(
                    id = commentItem.comment.id?.toInt() ?: 0,
                    mediaId = media.id.toInt(),
                    comment = commentItem.comment.comment,
                    date = commentItem.comment.date ?: ""
                ),
                user = commentItem.user,
                media = media
            )
        }

        fun createGuestFromUser(mediaInteractions: MediaInteractions, user: User): Guest {
            // A guest built from a user has its counters and phoneId set to "0", and userId equal
            // to the user id.
            return Guest(
                id = user.id.toString(),
                name = user.name,
                phoneId = "0",
                userId = user.id.toString(),
                valid = user.isValid.toString(),
                smallAvatarUrl = user.avatarUrl,
                isExcluded = user.isExcluded,
                role = "0",
                numPhotos = "0",
                numLikes = "0",
                numVideos = "0",
                isHidden = user.isHidden
            )
        }

        fun setLikesPreview(
            mediaInteractions: MediaInteractions,
            media: Media,
            likes: List<LikeUser>
        ) {
            // numLikes stores the full count, while the preview keeps only the first three; for
            // example, 5 likes give "5" and three guests.
            media.numLikes = likes.size.toString()
            media.lastLikesFrom.clear()
            media.lastLikesFrom.addAll(likes.take(3).map { likeUser ->
                mediaInteractions.toGuest(likeUser.user)
            })
        }

        fun addPlaceholderIfMissing(
            mediaInteractions: MediaInteractions,
            list: MutableList<Interaction>,
            media: Media,
            fakeInteraction: Interaction
        ) {
            // The placeholder is inserted only if no interaction of any type exists yet for this
            // media id. For example, an existing like on media "7" blocks an upload placeholder
            // for "7".
            list.find { it.media.id == media.id } ?: run {
                list.add(0, fakeInteraction)
            }
        }

        fun recordUploadIfCompleted(mediaInteractions: MediaInteractions, media: Media) {
            // Both conditions are needed: an upload interaction is built from media.user, so a
            // completed upload without a user records nothing.
            if (media.uploadStatus?.isCompleted() == true && media.user != null) {
                val interaction = mediaInteractions.createUploadInteraction(media.user!!, media)
                if (interaction != null) {
                    // The same Interaction instance is offered to both the album interaction list
                    // and the activities list; each list is skipped when it is null.
                    mediaInteractions.interactionSource.albumInteraction?.interactions?.let { interactions ->
                        mediaInteractions.addPlaceholderIfMissing(interactions, media, interaction)
                    }
                    mediaInteractions.interactionSource.activities?.interactions?.let { interactions ->
                        mediaInteractions.addPlaceholderIfMissing(interactions, media, interaction)
                    }
                    // Called once any completed upload with a user reaches here, even if both
                    // lists were null or already held an entry for the media.
                    mediaInteractions.onUpdate(UpdateType.COLLECTION)
                }
            }
        }

        fun toggleLikeInteraction(
            mediaInteractions: MediaInteractions,
            list: MutableList<Interaction>,
            liked: Boolean,
            media: Media,
            user: User,
            itemId: String
        ) {
            if (liked) {
                // Adds to the front without checking whether a like from this user on this media
                // is already listed.
                list.add(0, mediaInteractions.createLikeInteraction(user, media))
            } else {
                // Matches on itemId rather than media.id and removes only the first match; if
                // nothing matches, the list is left unchanged.
                val index = list.indexOfFirst {
                    it.type == Interaction.Type.LIKE &&
                        it.user?.id == user.id &&
                        it.media.id == itemId
                }
                if (index >= 0) list.removeAt(index)
            }
        }

        fun applyLikeState(
            mediaInteractions: MediaInteractions,
            media: Media,
            like: Like,
            user: User
        ) {
            // The counters are copied from the Like result rather than worked out from the preview
            // list.
            media.numLikes = like.numLikes
            media.liked = like.liked
            val lastLikesFrom = media.lastLikesFrom
            if (like.liked) {
                // Appends at the end with no cap of three and no duplicate check, unlike
                // setLikesPreview.
                lastLikesFrom.add(mediaInteractions.toGuest(user))
            } else {
                // Guest ids are the user id turned into a string, the same way createGuestFromUser
                // sets them, so this compares in the same form.
                val index = lastLikesFrom.indexOfFirst { it.id == user.id.toString() }
                if (index >= 0) lastLikesFrom.removeAt(index)
            }
        }

        fun removeCommentInteraction(
            mediaInteractions: MediaInteractions,
            list: MutableList<Interaction>,
            itemId: String,
            commentId: String
        ) {
            // Removes only the first comment interaction whose media id and item id (as a string)
            // both match; with no match, nothing changes.
            val interaction = list.find {
                it.media.id == itemId &&
                    it.item.id.toString() == commentId &&
                    it.type == Interaction.Type.COMMENT
            }
            if (interaction != null) {
                list.remove(interaction)
            }
        }

        // Moves queued uploads that are not in the list yet to its front, then empties the queue
        fun recoverUploadingItems(mediaInteractions: MediaInteractions, list: MutableList<Media>) {
            Logger.tag("QUEUE_FLOW").log("{LIVE_DATA}: recoverUploadingItems")
            // Matching is by media id only. For example, list ids [1,2] and queue [2,3] end as
            // [3,1,2], and queued item 2 is dropped along with the rest of the queue.
            val interactionIds = list.map { it.id }
            val uploadingItems = mediaInteractions.mediaList2.filter { media ->
                interactionIds.none { id -> id == media.id }
            }
            list.addAll(0, uploadingItems)
            mediaInteractions.mediaList2.clear()
        }

        fun prependComment(
            mediaInteractions: MediaInteractions,
            media: Media,
            commentItem: CommentItem,
            count: Int
        ) {
            // Always prepends, even if the comment is already present. The count is replaced with
            // the caller's value, not increased.
            media.lastComments.add(0, commentItem)
            media.numComments = count.toString()
        }

        fun addCommentIfAbsent(
            mediaInteractions: MediaInteractions,
            media: Media,
            commentItem: CommentItem,
            count: Int
        ) {
            // The count is set even when the comment is already present and nothing is added.
            media.numComments = count.toString()
            // The presence check relies on CommentItem equality, so an equal item that is a
            // different instance still counts as present.
            if (!media.lastComments.contains(commentItem)) {
                media.lastComments.add(0, commentItem)
            }
        }

        fun removeComment(mediaInteractions: MediaInteractions, media: Media, commentId: String) {
            val index = media.lastComments.indexOfFirst { it.comment.id == commentId }
            if (index >= 0) {
                media.lastComments.removeAt(index)
                // The stored count is parsed with toInt, which throws on a non-numeric string, and
                // is kept at zero or above; for example "1" becomes "0" and "0" stays "0".
                media.numComments = maxOf(0, media.numComments.toInt() - 1).toString()
            }
        }

        fun updateUserInfo(
            mediaInteractions: MediaInteractions,
            user: User,
            info: MediaUserInfo
        ) {
            // Only the user whose id matches is changed. A null urlSmall keeps the current avatar,
            // while the name is always overwritten.
            if (user.id == info.id) {
                user.name = info.name
                info.urlSmall?.let { user.avatarUrl = it }
            }
        }

        fun updateUsersInMedia(
            mediaInteractions: MediaInteractions,
            list: MutableList<Media>,
            userInfo: MediaUserInfo
        ) {
            // Edits the User objects in place, so any other holder of the same User instance sees
            // the new name and avatar too.
            list.forEach { media ->
                media.user?.let { user ->
                    updateUserInfo(mediaInteractions, user, userInfo)
                }
            }
        }

        fun updateUsersInInteractions(
            mediaInteractions: MediaInteractions,
            list: MutableList<Interaction>,
            userInfo: MediaUserInfo
        ) {
            // Interactions without a user are skipped; the list's order and size do not change.
            list.forEach { interaction ->
                interaction.user?.let { user ->
                    updateUserInfo(mediaInteractions, user, userInfo)
                }
            }
        }
    }

    fun toGuest(user: User): Guest = InteractionDefaults.createGuestFromUser(this, user)

    fun addPlaceholderIfMissing(
        list: MutableList<Interaction>,
        media: Media,
        fakeInteraction: Interaction
    ) = InteractionDefaults.addPlaceholderIfMissing(this, list, media, fakeInteraction)

    fun createLikeInteraction(user: User, media: Media): Interaction = InteractionDefaults.createLikeInteraction(this, user, media)

    fun createUploadInteraction(user: User, media: Media): Interaction = InteractionDefaults.createUploadInteraction(this, user, media)

    /**
     * Despite the name, this moves queued items from mediaList2 into the list and clears the
     * queue; it does not merge two lists element by element.
     */
    fun mergeMediaList(list: MutableList<Media>) = InteractionDefaults.recoverUploadingItems(this, list)

    /**
     * Does something only for a completed upload that has a user; in that case it also fires
     * onUpdate.
     */
    fun notifyMediaChanged(media: Media) = InteractionDefaults.recordUploadIfCompleted(this, media)

    fun addCommentToMedia(media: Media, commentItem: CommentItem, count: Int) =
        InteractionDefaults.prependComment(this, media, commentItem, count)

    /**
     * May still add the comment, but only when an equal one is not already present; the count is
     * set either way.
     */
    fun updateCommentInMedia(media: Media, commentItem: CommentItem, count: Int) =
        InteractionDefaults.addCommentIfAbsent(this, media, commentItem, count)

    fun buildCommentInteraction(commentItem: CommentItem, media: Media): Interaction =
        InteractionDefaults.createCommentInteraction(this, commentItem, media)

    fun removeCommentFromMedia(media: Media, commentId: String) = InteractionDefaults.removeComment(this, media, commentId)

    fun removeCommentFromInteractions(list: MutableList<Interaction>, itemId: String, commentId: String) =
        InteractionDefaults.removeCommentInteraction(this, list, itemId, commentId)

    fun applyLikeToMedia(media: Media, like: Like, user: User) = InteractionDefaults.applyLikeState(this, media, like, user)

    fun updateLikeInInteractions(list: MutableList<Interaction>, liked: Boolean, media: Media, user: User, itemId: String) =
        InteractionDefaults.toggleLikeInteraction(this, list, liked, media, user, itemId)

    fun setLikeUsers(media: Media, likes: List<LikeUser>) = InteractionDefaults.setLikesPreview(this, media, likes)

    /**
     * Member extensions, so they can be called only where a MediaInteractions is the receiver in
     * scope, such as inside an implementing class.
     */
    fun MutableList<Media>.updateUserInfoToMediaList(userInfo: MediaUserInfo) =
        InteractionDefaults.updateUsersInMedia(this@MediaInteractions, this, userInfo)

    fun MutableList<Interaction>.updateUserInfoToInteractions(userInfo: MediaUserInfo) =
        InteractionDefaults.updateUsersInInteractions(this@MediaInteractions, this, userInfo)
}
