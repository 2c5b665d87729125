/*
 * Binds one video item of a feed list to its cell, shows its upload progress and plays its video
 * in an injected ExoPlayer. Click handlers set in init look up the current item from the adapter
 * at click time, so they never hold a stale Media. bind records whether the upload is completed,
 * and the like callbacks, the player listener and the reset code read that flag later. setupPlayer
 * attaches the player and its listener, and resetPlayback detaches both again.
 */
package feed.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.album.adapter.FeedAdapter
import album.R
import app.album.databinding.VideoFeedItemBinding
import app.ui.MultiClickListener
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.MediaUploadStatus
import com.lorlera.android.core.domain.album.domain.entities.User
import com.lorlera.android.features.feature.album.presentation.views.FeedFooterView
import com.lorlera.android.features.feature.album.presentation.views.FeedHeaderView
import com.bravatec.android.lib.android.extensions.*
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

/**
 * ViewHolder для видео контента ленты.
 *
 * Поддерживает в ячейке индикатор статуса загрузки, воспроизведение видео (ExoPlayer)
 * и кнопку полноэкранного режима.
 */
class FeedUploadingVideoViewHolder(
    private val viewBinding: VideoFeedItemBinding,
    private val onClickAvatar: (User) -> Unit,
    private val onClickLike: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickComment: (String) -> Unit,
    private val onClickLikesBlock: (String) -> Unit,
    private val onDoubleTap: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickFullScreen: (ExoPlayer, (ExoPlayer?) -> Unit) -> Unit,
    private val onClickUserActions: (Media, suspend (Boolean) -> Unit) -> Unit,
    private val onClickRetry: (queueId: Long) -> Unit,
    private val onClickVideo: (position: Int) -> Unit,
    private val exoPlayer: ExoPlayer
) : RecyclerView.ViewHolder(viewBinding.root), FeedItemView {

    /**
     * Set on every bind from the upload status; decides whether the photo view may reappear
     * whenever playback is not running.
     */
    private var completed = false

    /**
     * Maps the views that FeedItemView expects onto this layout's binding views; note that
     * progressIndicator and the user-actions loading toggle both use caption.root.
     */
    override val previewImageView: ImageView by lazy { viewBinding.author.root }
    override val overlayView: View by lazy { viewBinding.divider }
    override val placeholderView: View by lazy { viewBinding.actions.root }
    override val progressIndicator: CircularProgressIndicator by lazy { viewBinding.caption.root }
    override val actionsContainer: LinearLayout by lazy { viewBinding.stats.root }
    override val titleView: TextView by lazy { viewBinding.durationLabel }
    override val footerView: FeedFooterView by lazy { viewBinding.footer }
    override val headerView: FeedHeaderView by lazy { viewBinding.header }
    override val mediaImageView: ImageView by lazy { viewBinding.cover }
    override val onLike: () -> Unit by lazy {
        { viewBinding.photo.gone() }
    }
    /**
     * Restores the photo view only while nothing plays, so unliking during playback does not cover
     * the video.
     */
    override val onUnlike: () -> Unit by lazy {
        {
            if (!exoPlayer.isPlaying) {
                viewBinding.photo.visibleOrGone(completed)
            }
        }
    }
    /**
     * Registered by setupPlayer and removed by resetPlayback, so it only drives this cell while
     * its player is attached.
     */
    val playerListener: Player.Listener by lazy {
        object : Player.Listener {
            // Playback states: 1 = idle, 2 = buffering, 3 = ready
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    // Ready: the video replaces the cover, and the spinner and photo are hidden.
                    3 -> {
                        viewBinding.player.visible()
                        viewBinding.cover.invisible()
                        viewBinding.controls.root.visible()
                        viewBinding.progress.gone()
                        viewBinding.photo.gone()
                    }
                    2 -> {
                        viewBinding.progress.visible()
                        viewBinding.player.visible()
                        viewBinding.photo.gone()
                    }
                    // Idle: the photo comes back only for completed uploads, as in bind.
                    1 -> {
                        viewBinding.progress.gone()
                        viewBinding.photo.visibleOrGone(completed)
                        viewBinding.controls.root.gone()
                    }
                }
            }
        }
    }

    /**
     * Null when the adapter is not a FeedAdapter, the position is NO_POSITION (-1, which getOrNull
     * rejects) or the item at that index is not a Media.
     */
    private val currentMedia: Media?
        get() = (bindingAdapter as? FeedAdapter)?.itemList?.getOrNull(bindingAdapterPosition) as? Media

    init {
        viewBinding.header.onClickAvatar = {
            currentMedia?.user?.also { onClickAvatar(it) }
        }
        viewBinding.header.onClickUserActions = {
            currentMedia?.also {
                // The loading callback is suspend and may be invoked off the main thread, so the
                // visibility change is switched to Dispatchers.Main.
                onClickUserActions(it) { isLoading ->
                    withContext(Dispatchers.Main) {
                        viewBinding.caption.root.visibleOrGone(isLoading)
                    }
                }
            }
        }
        // Blocked only for a fake item whose upload has not completed; a real item is accepted
        // whatever its status.
        viewBinding.footer.onClickLike = {
            currentMedia?.takeIf { it.uploadStatus?.isCompleted() == true || !it.isFake() }
                ?.also { performLike(it, onClickLike) }
        }
        viewBinding.footer.onClickComment = {
            currentMedia?.takeIf { it.uploadStatus?.isCompleted() == true || !it.isFake() }
                ?.also { onClickComment.invoke(it.id) }
        }
        viewBinding.footer.onClickLikesBlock = {
            currentMedia?.takeIf { it.uploadStatus?.isCompleted() == true || !it.isFake() }
                ?.also { onClickLikesBlock.invoke(it.id) }
        }
        // Retry fires only for an errored upload that still has a queue item id; other statuses
        // ignore the click.
        viewBinding.stats.root.setSafeOnClickListener {
            currentMedia?.let {
                it.uploadStatus?.apply {
                    if (isError()) {
                        queueItemId?.also(onClickRetry)
                    }
                }
            }
        }
        viewBinding.content.setOnClickListener(
            object : MultiClickListener() {

                // Needs a completed, non-errored upload and a non-empty videoUrl. The first tap
                // attaches and starts the player, later taps toggle play and pause, and each of
                // these taps reports layoutPosition.
                override fun onSingleClick(v: View) {
                    currentMedia
                        ?.takeIf {
                            val uploadStatus = it.uploadStatus
                            uploadStatus?.isCompleted() == true && it.uploadStatus?.isError() != true
                        }
                        ?.also {
                            it.videoUrl?.takeIf(String::isNotEmpty)?.let { videoUrl ->
                                viewBinding.player.player?.also {
                                    togglePlayback(exoPlayer)
                                } ?: setupPlayer(exoPlayer, videoUrl)
                                onClickVideo(layoutPosition)
                            }
                        }
                }

                // A double tap likes the item through onDoubleTap, under the same completed and
                // non-errored check.
                override fun onMultiClick(v: View) {
                    currentMedia
                        ?.takeIf {
                            val uploadStatus = it.uploadStatus
                            uploadStatus?.isCompleted() == true && it.uploadStatus?.isError() != true
                        }
                        ?.also { performLike(it, onDoubleTap) }
                }
            }
        )

        viewBinding.controls.root.setSafeOnClickListener {
            // The player is detached before being handed over, so only one view renders it. If the
            // callback returns null, the cell stays without a player until the next setupPlayer.
            viewBinding.player.player = null
            onClickFullScreen.invoke(exoPlayer) { player ->
                player?.also {
                    // After return, the photo shows only for a paused, completed upload, and the
                    // controls only while playing.
                    viewBinding.photo.visibleOrGone(!player.isPlaying && completed)
                    viewBinding.controls.root.visibleOrGone(player.isPlaying)
                    viewBinding.player.player = player
                }
            }
        }
    }

    // region UI

    fun bind(
        media: Media,
        isOwner: Boolean,
        isAdmin: Boolean,
        showDetails: Boolean,
        locale: String?,
        timeZone: String
    ) {
        // completed is stored before updateHeader, updateFooter and the photo visibility, all of
        // which read it.
        Logger.tag("QUEUE_FLOW").log("{feed.VIDEO_VIEW_HOLDER}: bind -> status: ${media.uploadStatus?.state}")
        completed = media.uploadStatus?.isCompleted() == true
        val isError = media.uploadStatus?.isError() == true
        // Buffer image
        loadMediaImage(media.smallUrl)
        // Progress
        updateProgress(media.uploadStatus)
        // Footer
        updateHeader(
            media,
            completed,
            isOwner,
            isOwner || isAdmin,
            showDetails,
            locale,
            timeZone
        )
        updateFooter(completed, media)
        setActionsVisible(isError)
        // Video
        viewBinding.photo.visibleOrGone(completed)
        // A recycled holder may still hold a playing player, so the controls follow its actual
        // state instead of being hidden outright.
        viewBinding.controls.root.visibleOrGone(viewBinding.player.player?.isPlaying ?: false)
        viewBinding.progress.gone()
        viewBinding.author.root.gone()
    }

    /**
     * Rebinds only the footer, for updates that change counters but not the video.
     */
    override fun bindMedia(media: Media) = bindFooter(media)

    fun hideUploadState() {
        hideUploadProgress()
        viewBinding.photo.gone()
        viewBinding.progress.gone()
    }

    private fun updateProgress(status: MediaUploadStatus?) {
        // A null status means no upload is pending, so all upload indicators are hidden.
        status?.let { showUploadState(it) } ?: hideUploadState()
    }

    /**
     * Example: IN_PROGRESS with progress 40 shows the overlay, the indicator set to 40 with
     * animation and the title "40%". At 0 the indicator jumps without animation. POSTING shows the
     * posting text, and any other state hides the title again after the visibleOrGone above.
     */
    fun showUploadState(status: MediaUploadStatus) {
        placeholderView.visibleOrGone(status.isIndeterminate() || status.isPosting() || status.isError())
        overlayView.visibleOrGone(status.isInProgress())
        progressIndicator.apply {
            visibleOrGone(status.isIndeterminate() || status.isInProgress())
            isIndeterminate = status.isIndeterminate() || status.isCompleted()
        }
        titleView.visibleOrGone(status.isInProgress() || status.isPosting())
        when (status.state) {
            MediaUploadStatus.State.IN_PROGRESS -> {
                progressIndicator.setProgressCompat(status.progress, status.progress != 0)
                titleView.text = "${status.progress}%"
            }
            MediaUploadStatus.State.POSTING ->
                titleView.text = itemView.resources.getString(R.string.posting)
            else -> titleView.gone()
        }
    }

    // endregion UI

    // region Video

    fun pausePlaybackUi() {
        // Does nothing when the player is already paused, so calling it twice is harmless.
        viewBinding.player.player?.also { player ->
            if (player.isPlaying) {
                player.pause()
                viewBinding.photo.visibleOrGone(completed)
                viewBinding.controls.root.gone()
            }
        }
    }

    /**
     * Despite its name, this resumes playback; the controls appear at once only if the player is
     * already READY, otherwise the listener shows them on reaching state 3.
     */
    private fun showPausedState(player: ExoPlayer) {
        player.play()
        viewBinding.photo.gone()
        viewBinding.controls.root.visibleOrGone(player.playbackState == Player.STATE_READY)
    }

    private fun togglePlayback(player: ExoPlayer) {
        if (player.isPlaying) {
            pausePlaybackUi()
        } else {
            showPausedState(player)
        }
    }

    /**
     * The spinner stays until the listener sees state 3; playWhenReady makes playback start
     * without a separate play call.
     */
    private fun setupPlayer(player: ExoPlayer, videoUrl: String) {
        viewBinding.player.player = player
        viewBinding.progress.visible()
        viewBinding.photo.gone()
        player.apply {
            playWhenReady = true
            prepare()
            setMediaItem(MediaItem.fromUri(videoUrl))
            addListener(playerListener)
        }
    }

    /**
     * Removing the listener before stop keeps the resulting idle transition from running the
     * listener's idle branch; the UI is set explicitly below instead. The cover is made visible
     * because the ready branch hid it.
     */
    fun resetPlayback() {
        mediaImageView.visible()
        viewBinding.player.player?.also {
            it.removeListener(playerListener)
            it.seekTo(0)
            it.stop()
            // Seeks to position 0 of the first media item, after the stop, before the player is
            // detached from the view.
            it.seekTo(0, 0)
            viewBinding.player.player = null
        }
        viewBinding.player.invisible()
        viewBinding.photo.visibleOrGone(completed)
        viewBinding.controls.root.gone()
        viewBinding.progress.gone()
    }

    // endregion Video
}
