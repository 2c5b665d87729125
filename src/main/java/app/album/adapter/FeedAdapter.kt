/*
 * A RecyclerView adapter for a paginated media feed that mixes photos, videos, hidden entries and
 * in-progress uploads. getItemViewType picks a view type from each Media's flags,
 * onCreateViewHolder inflates the matching binding and hands the constructor callbacks to the new
 * holder, and onBindViewHolder binds the media and, when pagination is enabled, first passes
 * through the Pagination default implementation. The list passed in as itemList is the one this
 * adapter and Pagination both read and mutate, so every change here is followed by the matching
 * notify call. Each video holder owns its own ExoPlayer, kept in playersList until clearPlayers
 * releases them.
 */
package app.album.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.album.databinding.FeedBinding
import app.album.databinding.HiddenContentListBinding
import app.album.databinding.PhotoFeedItemBinding
import app.album.databinding.VideoFeedItemBinding
import app.album.databinding.VideoFeedPlaceholderBinding
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.base.interfaces.pagination.Pagination
import com.bravatec.android.lib.base.interfaces.pagination.PaginationItem
import feed.viewholder.FeedItemView
import feed.viewholder.FeedPhotoViewHolder
import feed.viewholder.FeedUploadingPhotoViewHolder
import feed.viewholder.FeedUploadingVideoViewHolder
import feed.viewholder.FeedVideoViewHolder
import feed.viewholder.HiddenMediaListViewHolder
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import logging.Logger

/**
 * The click and like callbacks are not called here; they are passed as they are into the view
 * holders. HIDDEN rows are the exception: their click is wrapped so it calls onUnhideClicked with
 * the media's details.
 */
class FeedAdapter(
    itemList: MutableList<PaginationItem> = mutableListOf(),
    onRunPagination: () -> Unit,
    private val userId: String,
    private val showLikes: Boolean,
    private val showComments: Boolean,
    private val showAvatars: Boolean,
    private val paginationEnabled: Boolean = false,
    private val playersList: MutableList<ExoPlayer> = mutableListOf(),
    private val onClickItem: (mediaId: String) -> Unit,
    private val onClickUserActions: (Media, suspend (confirmed: Boolean) -> Unit) -> Unit,
    private val onClickLike: (Media, (confirmed: Boolean) -> Unit, () -> Unit) -> Unit,
    private val onDoubleTap: (Media, (confirmed: Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickComment: (mediaId: String) -> Unit,
    private val onClickLikesBlock: (mediaId: String) -> Unit,
    private val onClickAvatar: (user: User) -> Unit,
    private val onClickFullScreen: (player: ExoPlayer, onFullscreenExit: (player: ExoPlayer?) -> Unit) -> Unit,
    private val onClickVideo: (mediaId: Int) -> Unit,
    private val onClickRetry: (mediaId: Long) -> Unit,
    private val onItemInserted: () -> Unit,
    private val onUnhideClicked: (String?, String?, Boolean) -> Unit,
    private val focusedMediaId: String? = null,
    private val timeZone: String = "UTC",
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Pagination {

    /**
     * Set from the first parent seen in onCreateViewHolder and reused for every later inflation.
     */
    lateinit var layoutInflater: LayoutInflater

    companion object {}

    /**
     * items is the constructor's list itself, not a copy, so the caller, this adapter and the
     * Pagination helpers all see the same additions and removals.
     */
    private val items = itemList
    private val runPaginationCallback = onRunPagination
    override fun getItemList(): MutableList<PaginationItem> = items
    override fun getOnRunPagination(): () -> Unit = runPaginationCallback

    /**
     * These forward explicitly to the interface's default bodies, passing this adapter as the
     * receiver.
     */
    override fun insertLoading() = Pagination.DefaultImpls.insertLoading(this)
    override fun insertRetry() = Pagination.DefaultImpls.insertRetry(this)
    override fun removeLoading() = Pagination.DefaultImpls.removeLoading(this)
    override fun removeRetry() = Pagination.DefaultImpls.removeRetry(this)
    override fun runPagination(constant: Int, lastIndex: Int) = Pagination.DefaultImpls.runPagination(this, constant, lastIndex)

    /**
     * RecyclerView view types are the ordinals. getItemViewType and onCreateViewHolder both use
     * ordinal, so reordering the constants stays consistent within the adapter.
     */
    enum class ViewType {
        PHOTO,
        VIDEO,
        HIDDEN,
        UPLOADING_PHOTO,
        UPLOADING_VIDEO
    }

    /**
     * Yields null for any PaginationItem that is not a Media, so id lookups skip such rows.
     */
    private fun PaginationItem.asMedia(): Media? = this as? Media

    /**
     * Matches on id, not identity, and returns -1 when no Media has that id.
     */
    fun indexOfMedia(media: Media): Int =
        itemList.indexOfFirst { it.asMedia()?.id == media.id }

    private fun indexOfMediaId(mediaId: String): Int =
        itemList.indexOfFirst { it.asMedia()?.id == mediaId }

    /**
     * Removes only the first match and does nothing when the id is absent.
     */
    fun removeMedia(mediaId: String) {
        val index = indexOfMediaId(mediaId)
        if (index != -1) {
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Kotlin's when takes the first matching branch. If a photo or video holder also implemented
     * FeedItemView, its own branch would win. Other holders are left untouched.
     */
    fun updateHolderMedia(holder: RecyclerView.ViewHolder, media: Media) {
        when (holder) {
            is FeedPhotoViewHolder -> holder.setMedia(media)
            is FeedVideoViewHolder -> holder.refreshLikes(media)
            is FeedItemView -> holder.bindMedia(media)
        }
    }

    override fun getItemCount() = itemList.size

    /**
     * Order matters: upload checks come before the hidden checks. An uploading item whose user is
     * hidden still gets an uploading holder, while a hidden video maps to HIDDEN before
     * isPhotoType is tested. A non-Media row falls back to PHOTO.
     */
    override fun getItemViewType(position: Int): Int {
        val item = mediaAtPosition(position)
        return when {
            item == null -> ViewType.PHOTO.ordinal
            item.isFakePhoto() -> ViewType.UPLOADING_PHOTO.ordinal
            item.isFakeVideo() -> ViewType.UPLOADING_VIDEO.ordinal
            item.isHidden -> ViewType.HIDDEN.ordinal
            item.user?.isHidden == true -> ViewType.HIDDEN.ordinal
            item.isPhotoType() -> ViewType.PHOTO.ordinal
            else -> ViewType.VIDEO.ordinal
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The isInitialized check keeps the first parent's inflater, so it is built only once.
        if (!::layoutInflater.isInitialized) {
            layoutInflater = LayoutInflater.from(parent.context)
        }

        return when (viewType) {
            ViewType.UPLOADING_PHOTO.ordinal -> {
                val binding = PhotoFeedItemBinding.inflate(layoutInflater, parent, false)
                FeedUploadingPhotoViewHolder(
                    viewBinding = binding,
                    onClickAvatar = onClickAvatar,
                    onClickItem = onClickItem,
                    onClickLike = onClickLike,
                    onClickComment = onClickComment,
                    onClickLikesBlock = onClickLikesBlock,
                    onDoubleTap = onDoubleTap,
                    onClickUserActions = onClickUserActions,
                    onClickRetry = onClickRetry
                )
            }

            ViewType.UPLOADING_VIDEO.ordinal -> {
                val binding = VideoFeedItemBinding.inflate(layoutInflater, parent, false)
                // Every uploading-video holder gets a fresh looping player. It is recorded in
                // playersList so that clearPlayers can release it later. The list only grows until
                // then.
                val player = ExoPlayer.Builder(parent.context).build().apply {
                    repeatMode = Player.REPEAT_MODE_ALL
                }.also { playersList.add(it) }
                FeedUploadingVideoViewHolder(
                    viewBinding = binding,
                    onClickAvatar = onClickAvatar,
                    onClickLike = onClickLike,
                    onClickComment = onClickComment,
                    onClickLikesBlock = onClickLikesBlock,
                    onDoubleTap = onDoubleTap,
                    onClickFullScreen = onClickFullScreen,
                    onClickUserActions = onClickUserActions,
                    onClickRetry = onClickRetry,
                    onClickVideo = onClickVideo,
                    exoPlayer = player
                )
            }

            ViewType.HIDDEN.ordinal -> {
                val binding = HiddenContentListBinding.inflate(layoutInflater, parent, false)
                // The position is resolved when the click happens, so it reads the current list.
                // For a media with no user, the user id passed is null and the flag is false.
                HiddenMediaListViewHolder(binding, onItemClicked = { position ->
                    mediaAtPosition(position)?.let { media ->
                        onUnhideClicked(
                            media.id,
                            media.user?.id?.toString(),
                            media.user?.isHidden == true
                        )
                    }
                })
            }

            // Also used for non-Media rows, which getItemViewType maps to PHOTO and
            // onBindViewHolder then leaves unbound.
            ViewType.PHOTO.ordinal -> {
                val binding = FeedBinding.inflate(layoutInflater, parent, false)
                FeedPhotoViewHolder(
                    binding = binding,
                    onClickUserActions = onClickUserActions,
                    onClickAvatar = onClickAvatar,
                    onClickLike = onClickLike,
                    onClickComment = onClickComment,
                    onClickLikesBlock = onClickLikesBlock,
                    onDoubleTap = onDoubleTap,
                    onClickItem = onClickItem
                )
            }

            else -> {
                // This branch handles VIDEO and any view type not listed above. Like the uploading
                // case, it gets its own looping player.
                val binding = VideoFeedPlaceholderBinding.inflate(layoutInflater, parent, false)
                val player = ExoPlayer.Builder(parent.context).build().apply {
                    repeatMode = Player.REPEAT_MODE_ALL
                }.also { playersList.add(it) }
                FeedVideoViewHolder(
                    viewBinding = binding,
                    onClickUserActions = onClickUserActions,
                    onClickAvatar = onClickAvatar,
                    onClickLike = onClickLike,
                    onClickComment = onClickComment,
                    onClickLikesBlock = onClickLikesBlock,
                    onDoubleTap = onDoubleTap,
                    onClickFullScreen = onClickFullScreen,
                    onClickVideo = onClickVideo,
                    exoPlayer = player,
                )
            }
        }
    }

    /**
     * Throws if position is outside the list. For an item that is not a Media it returns null.
     */
    private fun mediaAtPosition(position: Int): Media? = itemList[position] as? Media

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This runs before the Media check, so non-Media rows also reach the pagination logic as
        // they are bound.
        if (paginationEnabled) {
            this.runPagination(this.itemList.lastIndex, position)
        }
        val media = mediaAtPosition(position) ?: return

        // Uploading holders are bound without userId, unlike the photo and video holders.
        when (holder) {
            is FeedPhotoViewHolder -> {
                holder.bind(media, userId, showLikes, showComments, showAvatars, this.focusedMediaId, this.timeZone)
            }

            is FeedVideoViewHolder -> {
                holder.bind(media, userId, showLikes, showComments, showAvatars, this.focusedMediaId, this.timeZone)
            }

            is HiddenMediaListViewHolder -> {
                holder.bindMedia(media)
            }

            is FeedUploadingPhotoViewHolder -> bindUploadingPhoto(holder, media)
            is FeedUploadingVideoViewHolder -> bindUploadingVideo(holder, media)
        }
    }

    /**
     * Playback is paused when a row scrolls off screen but keeps its player. The player is only
     * reset on recycle.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is FeedVideoViewHolder -> holder.pausePlayback()
            is FeedUploadingVideoViewHolder -> holder.pausePlaybackUi()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Resetting here keeps a reused holder from carrying the previous media's playback into its
     * next bind.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is FeedVideoViewHolder -> holder.resetPlayer()
            is FeedUploadingVideoViewHolder -> holder.resetPlayback()
        }
        super.onViewRecycled(holder)
    }

    /**
     * This drops every row, including non-Media ones, then redraws the whole list, since no
     * item-level diff is computed.
     */
    fun replaceItems(newItemList: List<Media>) {
        itemList.clear()
        itemList.addAll(newItemList)
        notifyDataSetChanged()
    }

    private fun bindUploadingPhoto(holder: FeedUploadingPhotoViewHolder, media: Media) {
        holder.bind(media, showLikes, showComments, showAvatars, this.focusedMediaId, this.timeZone)
    }

    private fun bindUploadingVideo(holder: FeedUploadingVideoViewHolder, media: Media) {
        holder.bind(media, showLikes, showComments, showAvatars, this.focusedMediaId, this.timeZone)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        // Any string payload rebinds only the uploading holders; everything else falls back to a full bind
        val payload = payloads.getOrNull(0) as? String
        // Only the first payload is examined. For example, notifyItemChanged(i,
        // "PAYLOAD_UPLOAD_STATUS") from addOrUpdateUploadingItem lands here. For an uploading
        // holder it rebinds without the pagination step of the full bind.
        if (payload != null) {
            val media = itemList.getOrNull(position) as? Media
            if (media != null) {
                when (holder) {
                    is FeedUploadingPhotoViewHolder -> bindUploadingPhoto(holder, media)
                    is FeedUploadingVideoViewHolder -> bindUploadingVideo(holder, media)
                    else -> super.onBindViewHolder(holder, position, payloads)
                }
            } else {
                // The base Adapter implementation falls through to the two-argument
                // onBindViewHolder, which does a full bind.
                super.onBindViewHolder(holder, position, payloads)
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Like replaceItems, this removes every row and refreshes the whole list.
     */
    fun clearItems() {
        itemList.clear()
        notifyDataSetChanged()
    }

    /**
     * Releases each player before forgetting it. Holders created afterwards build and register
     * fresh players.
     */
    fun clearPlayers() {
        playersList.forEach { it.release() }
        playersList.clear()
    }

    /**
     * Upload items are matched on queueItemId, not media id. A null queueItemId on uploadItem
     * matches the first fake item whose queueItemId is also null.
     */
    fun addOrUpdateUploadingItem(uploadItem: Media) {
        // Example: with [A, B] and an upload with queueItemId 7, no fake item matches, so it is
        // inserted to give [U7, A, B]. A later status update with id 7 then replaces index 0 in
        // place.
        val existingIndex = itemList.indexOfFirst {
            val existing = it as? Media
            val uploadId = uploadItem.uploadStatus?.queueItemId
            existing?.isFake() == true && existing.uploadStatus?.queueItemId == uploadId
        }.takeIf { it > -1 }
        // Replacing in place keeps the row's position and sends a string payload, so the payload
        // overload rebinds only the uploading holder.
        if (existingIndex != null) {
            Logger.withTag("QUEUE_FLOW").log("{feed.ADAPTER}: updateUploadingItem")
            itemList[existingIndex] = uploadItem
            notifyItemChanged(existingIndex, "PAYLOAD_UPLOAD_STATUS")
        } else {
            Logger.withTag("QUEUE_FLOW").log("{feed.ADAPTER}: addUploadingItem")
            // New uploads always go to the top. onItemInserted is called only on insertion, never
            // on update.
            itemList.add(0, uploadItem)
            notifyItemInserted(0)
            onItemInserted()
        }
    }

    fun removeUploadingItem(uploadItem: Media) {
        val index = itemList.indexOfFirst {
            // This uses the same queueItemId match as addOrUpdateUploadingItem, fake items only.
            // If nothing matches, nothing happens.
            it.asMedia()?.let { media -> media.isFake() && media.uploadStatus?.queueItemId == uploadItem.uploadStatus?.queueItemId } == true
        }.takeIf { it != -1 }
        // Only the first matching fake item is removed.
        if (index != null) {
            Logger.withTag("QUEUE_FLOW").log("{feed.ADAPTER}: removeUploadingItem")
            itemList.removeAt(index)
            notifyItemRemoved(index)
        }
    }
}
