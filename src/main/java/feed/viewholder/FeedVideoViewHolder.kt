/*
 * Binds one feed item that can play video inline and routes the user's taps on the header, footer
 * and content to callbacks supplied by the caller. Item-specific actions look up the current Media
 * through the adapter's item list when the tap happens, not when the holder is bound. A single tap
 * either starts the given ExoPlayer on this item's video or toggles it, and a multi-tap triggers
 * the like flow. PlayerEventListener follows the player's state and swaps the thumbnail, progress,
 * overlay and controls. resetPlayer undoes startPlayback by stopping the player, removing the
 * listener and detaching the player from the view.
 */
package feed.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.core.domain.album.domain.entities.User
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import app.album.adapter.FeedAdapter
import app.album.databinding.VideoFeedPlaceholderBinding
import app.ui.MultiClickListener
import animation.animateLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Several callbacks take completion lambdas, which this holder uses to hide the spinner and play
 * the like animation once the caller finishes.
 */
class FeedVideoViewHolder(
    private val viewBinding: VideoFeedPlaceholderBinding,
    private val onClickUserActions: (Media, suspend (Boolean) -> Unit) -> Unit,
    private val onClickAvatar: (User) -> Unit,
    private val onClickLike: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickComment: (String) -> Unit,
    private val onClickLikesBlock: (String) -> Unit,
    private val onDoubleTap: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickFullScreen: (ExoPlayer, (ExoPlayer?) -> Unit) -> Unit,
    private val onClickVideo: (Int) -> Unit,
    private val exoPlayer: ExoPlayer
) : RecyclerView.ViewHolder(viewBinding.root) {

    private var thumbnailUrl: String? = null

    /**
     * The listener is created once per holder, so removeListener in resetPlayer receives the same
     * instance that startPlayback added.
     */
    val playerListener by lazy { PlayerEventListener() }

    init {
        viewBinding.header.onClickAvatar = {
            findCurrentMedia()?.user?.let { user ->
                onClickAvatar(user)
            }
        }

        viewBinding.header.onClickUserActions = {
            findCurrentMedia()?.let { media ->
                onClickUserActions(media) {
                    // The callback is suspend, so it can switch to the main thread before changing
                    // the spinner, whatever dispatcher the caller uses to invoke it.
                    withContext(Dispatchers.Main) {
                        viewBinding.spinner.visibleOrGone(it)
                    }
                }
            }
        }

        viewBinding.footer.onClickLike = {
            findCurrentMedia()?.let { media ->
                viewBinding.spinner.visible()
                // The first lambda handles a result and the second handles failure, and both hide
                // the spinner; the badge animates only when the result is true.
                onClickLike(media, { liked ->
                    viewBinding.spinner.gone()
                    if (liked) {
                        viewBinding.badge.animateLike(
                            onLike = { viewBinding.overlay.gone() },
                            onUnlike = {
                                if (!exoPlayer.isPlaying) {
                                    // The overlay comes back only when the video is not playing,
                                    // so it never covers a running video.
                                    viewBinding.overlay.visible()
                                }
                            }
                        )
                    }
                }, {
                    viewBinding.spinner.gone()
                })
            }
        }

        viewBinding.footer.onClickComment = {
            findCurrentMedia()?.let {
                onClickComment(it.id)
            }
        }

        viewBinding.footer.onClickLikesBlock = {
            findCurrentMedia()?.let {
                onClickLikesBlock(it.id)
            }
        }

        // MultiClickListener sends the tap to onSingleClick or onMultiClick; the two cases do
        // different things.
        viewBinding.content.setOnClickListener(object : MultiClickListener() {
            override fun onMultiClick(view: View) {
                findCurrentMedia()?.let { media ->
                    if (media.user != null && media.user?.hasValidStatus() == true) {
                        // The spinner appears only for a not-yet-liked item, but the result lambda
                        // below hides it and animates the badge whatever Boolean it receives.
                        if (!media.liked) {
                            viewBinding.spinner.visible()
                        }
                        onDoubleTap(media, { _ ->
                            viewBinding.spinner.gone()
                            viewBinding.badge.animateLike(
                                onLike = { viewBinding.overlay.gone() },
                                onUnlike = {
                                    if (!exoPlayer.isPlaying) {
                                        viewBinding.overlay.visible()
                                    }
                                }
                            )
                        }, {
                            viewBinding.spinner.gone()
                        })
                    }
                }
            }

            override fun onSingleClick(view: View) {
                findCurrentMedia()?.let { media ->
                    if (media.user != null && media.user?.hasValidStatus() == true && media.videoUrl?.isNotEmpty() == true) {
                        // An attached player means startPlayback already ran for this holder, so
                        // the tap pauses or resumes instead of loading the media again.
                        if (viewBinding.player.player != null) {
                            togglePlayback(exoPlayer)
                        } else {
                            startPlayback(exoPlayer, media.videoUrl!!)
                        }
                        // Reported only when the video conditions above pass and after playback
                        // has started or toggled.
                        onClickVideo(layoutPosition)
                    }
                }
            }
        })

        viewBinding.controls.root.setSafeOnClickListener {
            // The inline view gives up the player before it is handed to full screen. If the
            // callback returns null, the view stays without a player until the next startPlayback.
            viewBinding.player.player = null
            onClickFullScreen(exoPlayer) { player ->
                player?.let {
                    viewBinding.overlay.visibleOrGone(!it.isPlaying)
                    viewBinding.controls.root.visibleOrGone(it.isPlaying)
                    viewBinding.player.player = it
                }
            }
        }
    }

    /**
     * Returns null when the adapter is not a FeedAdapter, when the position is out of range (for
     * example -1 while the item is being removed), or when the item is not Media.
     */
    private fun findCurrentMedia(): Media? {
        val adapter = bindingAdapter as? FeedAdapter
        val media = adapter?.itemList?.getOrNull(bindingAdapterPosition) as? Media
        return media
    }

    /**
     * Does nothing unless a player is attached and playing; pausing shows the overlay and hides
     * the controls.
     */
    fun pausePlayback() {
        viewBinding.player.player?.let { player ->
            if (player.isPlaying) {
                player.pause()
                viewBinding.overlay.visible()
                viewBinding.controls.root.gone()
            }
        }
    }

    /**
     * Also used to resume from pause. The controls become visible only when the state is already
     * READY; otherwise they are made invisible and keep their layout space.
     */
    private fun onPlaybackReady(player: ExoPlayer) {
        player.play()
        viewBinding.overlay.gone()
        viewBinding.controls.root.visibleOrInvisible(player.playbackState == Player.STATE_READY)
    }

    private fun togglePlayback(player: ExoPlayer) {
        if (player.isPlaying) {
            pausePlayback()
        } else {
            onPlaybackReady(player)
        }
    }

    /**
     * The progress indicator shows only for a non-empty url, and both loadUrl callbacks hide it; a
     * null or empty url clears the image.
     */
    private fun bindThumbnail(url: String?): Unit = with(viewBinding) {
        progress.visibleOrGone(!url.isNullOrEmpty())
        if (!url.isNullOrEmpty()) {
            photo.loadUrl(
                url,
                true,
                { progress.gone() },
                { progress.gone() }
            )
        } else {
            photo.setImageDrawable(null)
        }
        thumbnailUrl = url
    }

    /**
     * The progress indicator shown here stays until the listener sees STATE_READY. With
     * playWhenReady set, playback begins without a separate play call.
     */
    private fun startPlayback(player: ExoPlayer, videoUrl: String): Unit = with(viewBinding) {
        this.player.player = player
        overlay.gone()
        progress.visible()

        player.playWhenReady = true
        player.prepare()
        player.setMediaItem(MediaItem.fromUri(videoUrl))
        player.addListener(playerListener)
    }

    /**
     * The divider and the photo are mutually exclusive: exactly one of them is visible.
     */
    fun updateThumbnailVisibility(visible: Boolean) {
        with(viewBinding) {
            divider.visibleOrGone(!visible)
            photo.visibleOrGone(visible)
        }
    }

    /**
     * Runs only while a player is attached. Clearing the view's player afterwards sends the next
     * single tap through startPlayback again.
     */
    fun resetPlayer() {
        viewBinding.player.player?.let { player ->
            player.stop()
            player.removeListener(playerListener)
            player.seekTo(0)
            viewBinding.photo.visible()
            viewBinding.player.invisible()
            viewBinding.overlay.visible()
            viewBinding.controls.root.gone()
            viewBinding.progress.invisible()

            viewBinding.player.player = null
        }
    }

    /**
     * Rebinds only the footer's engagement data and leaves playback and the header as they are.
     */
    fun refreshLikes(media: Media) {
        viewBinding.footer.bindEngagement(media)
    }

    fun bind(
        media: Media,
        userId: String,
        isPublicUser: Boolean,
        enableLikes: Boolean,
        enableComments: Boolean,
        heartAnimation: String?,
        timeZone: String
    ) {
        viewBinding.spinner.gone()
        viewBinding.badge.gone()
        // Flag example: isPublicUser false, enableLikes true and enableComments false give
        // isModerator false, isEditor true and isOwner false.
        viewBinding.header.bindMedia(
            media,
            userId = userId,
            isModerator = isPublicUser,
            isEditor = isPublicUser || enableLikes,
            isOwner = isPublicUser || enableComments,
            timeZoneId = timeZone
        )
        viewBinding.footer.bind(media)
        // The thumbnail shows only for a user with a valid status; otherwise the divider takes its
        // place.
        updateThumbnailVisibility(media.user != null && media.user?.hasValidStatus() == true)
        bindThumbnail(media.bigUrl)
    }

    /**
     * Only IDLE, BUFFERING and READY change views; any other state, such as ENDED, leaves the
     * views as they were.
     */
    inner class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_IDLE -> {
                    viewBinding.overlay.visible()
                    viewBinding.controls.root.gone()
                }
                Player.STATE_BUFFERING -> {
                    viewBinding.progress.visible()
                    viewBinding.player.visible()
                }
                Player.STATE_READY -> {
                    viewBinding.player.visible()
                    viewBinding.photo.invisible()
                    viewBinding.controls.root.visible()
                    viewBinding.progress.gone()
                }
            }
        }
    }
}
