/*
 * A RecyclerView view holder that shows a video thumbnail and plays the video through an ExoPlayer
 * it receives. Taps on the container or the play button either start playback or, once the player
 * is attached to the video view, pause or resume it. A multi-click is passed to the double-click
 * callback instead. PlayerEventListener follows the player's state and swaps the loader,
 * thumbnail, video view and fullscreen button. reset() stops the player, restores the thumbnail
 * view and detaches the player, so the next tap prepares playback again.
 */
package feed.viewholder

import app.album.adapter.MediaAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.invisible
import com.bravatec.android.lib.android.extensions.loadUrl
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.android.extensions.visibleOrInvisible
import app.album.databinding.PlayerBinding
import app.ui.MultiClickListener

internal class VideoViewHolder(
    private val viewBinding: PlayerBinding,
    private val autoPlay: Boolean,
    private val onDoubleClicked: (position: Int) -> Unit,
    private val onFullScreenClicked: (player: ExoPlayer, finishFullscreen: (player: ExoPlayer?) -> Unit) -> Unit,
    private val exoPlayer: ExoPlayer,
) : RecyclerView.ViewHolder(viewBinding.root) {

    companion object

    /**
     * A single lazily created instance, so the listener added in startPlayback is the same object
     * that reset removes.
     */
    private val playerListener: PlayerEventListener by lazy {
        PlayerEventListener(this)
    }
    private val largeMarginPx: Int by lazy { 16.toPx() }
    private val smallMarginPx: Int by lazy { 10.toPx() }

    /**
     * Records the last value given to setControlsVisible.
     */
    var playButtonVisible: Boolean = false
    var fullScreenMargin: Int = 0
    /**
     * Holds the URL last passed to loadThumbnail.
     */
    var currentUrl: String = ""

    init {
        // MultiClickListener splits taps: a multi-click reports bindingAdapterPosition, and a
        // single click plays or toggles the current media's video.
        viewBinding.container.setOnClickListener(object : MultiClickListener() {
            override fun onMultiClick(view: View) {
                onDoubleClicked(bindingAdapterPosition)
            }

            override fun onSingleClick(view: View) {
                // findMedia returns null when the adapter is not a MediaAdapter or the position is
                // out of range, and then the tap does nothing.
                findMedia()?.videoUrl?.let { videoUrl ->
                    playOrStart(exoPlayer, videoUrl)
                }
            }
        })

        viewBinding.playVideo.setSafeOnClickListener {
            findMedia()?.videoUrl?.let { videoUrl ->
                playOrStart(exoPlayer, videoUrl)
            }
        }

        viewBinding.fullScreen.setSafeOnClickListener {
            // Detaches the player from this view before handing it over. The callback reattaches
            // it and shows either the play button or the fullscreen button, depending on
            // isPlaying.
            viewBinding.videoView.player = null
            onFullScreenClicked(exoPlayer) { player ->
                player?.let {
                    viewBinding.playVideo.visibleOrGone(!player.isPlaying)
                    viewBinding.fullScreen.visibleOrGone(player.isPlaying)
                    viewBinding.videoView.player = player
                }
            }
        }
    }

    /** Toggles playback when a player is already attached, otherwise starts a new playback. */
    private fun playOrStart(exoPlayer: ExoPlayer, videoUrl: String?) {
        // A null or empty URL is ignored. The choice between toggling and starting depends on
        // whether the view holds a player, not on the player's own state.
        if (!videoUrl.isNullOrEmpty()) {
            if (viewBinding.videoView.player != null) {
                togglePlayback(exoPlayer)
            } else {
                startPlayback(exoPlayer, videoUrl)
            }
        }
    }

    private fun togglePlayback(exoPlayer: ExoPlayer) {
        if (exoPlayer.isPlaying) {
            pausePlayback()
        } else {
            // Despite its name, showPausedState resumes playback by calling play().
            showPausedState(exoPlayer)
        }
    }

    private fun startPlayback(exoPlayer: ExoPlayer, videoUrl: String) {
        // playWhenReady makes playback begin once the player is ready. The loader shown here stays
        // visible until the listener sees STATE_READY.
        exoPlayer.playWhenReady = true
        exoPlayer.prepare()
        exoPlayer.setMediaItem(MediaItem.fromUri(videoUrl))
        exoPlayer.addListener(playerListener)
        with(viewBinding) {
            loader.visible()
            videoView.player = exoPlayer
            playVideo.gone()
        }
    }

    private fun showPausedState(exoPlayer: ExoPlayer) {
        exoPlayer.play()
        with(viewBinding) {
            playVideo.gone()
            // Uses invisible rather than gone so the button keeps its layout space while the
            // player is not ready.
            fullScreen.visibleOrInvisible(exoPlayer.playbackState == Player.STATE_READY)
        }
    }

    fun pausePlayback() {
        with(viewBinding) {
            // Only acts on a player that is playing, so pausing twice leaves the views unchanged.
            videoView.player?.takeIf { it.isPlaying }?.let {
                videoView.player?.pause()
                playVideo.visible()
                fullScreen.gone()
            }
        }
    }

    private fun findMedia(): Media? {
        // getOrNull turns an unset position of -1 into null instead of throwing.
        return (bindingAdapter as? MediaAdapter)?.getMediaList()?.getOrNull(bindingAdapterPosition)
    }

    fun applyMargin(fullScreenMargin: Int) {
        with(viewBinding.fullScreen) {
            (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                // Any value other than -1 is added to the bottom margin; for example, 20 gives a
                // bottom margin of smallMarginPx + 20.
                if (fullScreenMargin == -1) {
                    endToEnd = viewBinding.root.left
                    setMargins(0, 0, largeMarginPx, largeMarginPx)
                } else {
                    setMargins(0, 0, smallMarginPx, smallMarginPx + fullScreenMargin)
                }
            }
            requestLayout()
        }
        this.fullScreenMargin = fullScreenMargin
    }

    fun loadThumbnail(image: String) {
        viewBinding.source.loadUrl(
            url = image,
            isCenterCrop = true,
        )
        currentUrl = image
    }

    fun setControlsVisible(visible: Boolean) {
        with(viewBinding) {
            // With no player attached the isPlaying check is not true, so the button follows
            // visible. invisible keeps its space.
            playVideo.visibleOrInvisible(visible && videoView.player?.isPlaying != true)
            playButtonVisible = visible
        }
    }

    fun setMuted(mute: Boolean) {
        // Volume is either 0 or 1, with no level in between.
        exoPlayer.volume = if (mute) 0f else 1f
    }

    fun reset() {
        loadThumbnail("")
        with(viewBinding) {
            // run only executes when a player is attached, so a holder without one keeps its
            // current views.
            videoView.player?.run {
                stop()
                removeListener(playerListener)
                seekTo(0)
                source.visible()
                videoView.invisible()
                playVideo.visible()
                fullScreen.gone()
                loader.invisible()
                videoView.player = null
            }
        }
    }

    fun bind(media: Media) {
        // Media without a user is skipped entirely, leaving the previous thumbnail in place. With
        // autoPlay, playback starts during binding.
        if (media.user != null) {
            loadThumbnail(media.bigUrl)
            media.videoUrl?.takeIf { autoPlay }?.let { videoUrl ->
                playOrStart(exoPlayer, videoUrl)
            }
        }
    }

    class PlayerEventListener(
        val viewHolder: VideoViewHolder,
    ) : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            with(viewHolder.viewBinding) {
                // STATE_ENDED falls into the else branch and changes no views.
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        playVideo.visible()
                        fullScreen.gone()
                    }

                    Player.STATE_BUFFERING -> {
                        loader.visible()
                        videoView.visible()
                    }

                    Player.STATE_READY -> {
                        videoView.visible()
                        loader.gone()
                        source.gone()
                        fullScreen.visible()
                    }

                    else -> Unit
                }
            }
        }
    }
}
