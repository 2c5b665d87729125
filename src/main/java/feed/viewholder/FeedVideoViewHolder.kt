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
import app.ui.animateLike
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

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
     * A single lazy instance lets startPlayback and resetPlayer add and remove the same listener
     * object.
     */
    val playerListener by lazy { PlayerEventListener() }

    init {
        viewBinding.header.setOnClickAvatar {
            findCurrentMedia()?.user?.let { user ->
                onClickAvatar(user)
            }
        }

        viewBinding.header.setOnClickUserActions {
            findCurrentMedia()?.let { media ->
                onClickUserActions(media) {
                    // The callback is a suspend function that may resume off the main thread, so
                    // the view change is moved to Main.
                    withContext(Dispatchers.Main) {
                        viewBinding.indeterminate.visibleOrGone(it)
                    }
                }
            }
        }

        viewBinding.footer.setOnClickLike {
            findCurrentMedia()?.let { media ->
                viewBinding.indeterminate.visible()
                onClickLike(media, { liked ->
                    viewBinding.indeterminate.gone()
                    if (liked) {
                        viewBinding.likeAnimation.animateLike(
                            onStarted = { viewBinding.playVideo.gone() },
                            onEnded = {
                                if (!exoPlayer.isPlaying) {
                                    viewBinding.playVideo.visible()
                                }
                            }
                        )
                    }
                }, {
                    viewBinding.indeterminate.gone()
                })
            }
        }

        viewBinding.footer.setOnClickComment {
            findCurrentMedia()?.let {
                onClickComment(it.id)
            }
        }

        viewBinding.footer.setOnClickLikesBlock {
            findCurrentMedia()?.let {
                onClickLikesBlock(it.id)
            }
        }

        viewBinding.content.setOnClickListener(object : MultiClickListener() {
            override fun onMultiClick(view: View) {
                findCurrentMedia()?.let { media ->
                    if (media.user != null && media.user?.isValid == true) {
                        // The spinner is shown only when liking a media that is not yet liked;
                        // both the success and failure callbacks hide it.
                        if (!media.liked) {
                            viewBinding.indeterminate.visible()
                        }
                        onDoubleTap(media, { _ ->
                            viewBinding.indeterminate.gone()
                            viewBinding.likeAnimation.animateLike(
                                onStarted = { viewBinding.playVideo.gone() },
                                onEnded = {
                                    if (!exoPlayer.isPlaying) {
                                        viewBinding.playVideo.visible()
                                    }
                                }
                            )
                        }, {
                            viewBinding.indeterminate.gone()
                        })
                    }
                }
            }

            override fun onSingleClick(view: View) {
                findCurrentMedia()?.let { media ->
                    if (media.user != null && media.user?.isValid == true && media.videoUrl?.isNotEmpty() == true) {
                        // A non-null player on the view means this holder already started
                        // playback, so a tap toggles it; resetPlayer clears it, so the next tap
                        // calls startPlayback again.
                        if (viewBinding.videoView.player != null) {
                            togglePlayback(exoPlayer)
                        } else {
                            startPlayback(exoPlayer, media.videoUrl!!)
                        }
                        onClickVideo(layoutPosition)
                    }
                }
            }
        })

        viewBinding.fullScreen.setSafeOnClickListener {
            // The view drops the player first so the full-screen screen can render the same
            // player; it is reattached only if the callback returns a non-null player.
            viewBinding.videoView.player = null
            onClickFullScreen(exoPlayer) { player ->
                player?.let {
                    viewBinding.playVideo.visibleOrGone(!it.isPlaying)
                    viewBinding.fullScreen.visibleOrGone(it.isPlaying)
                    viewBinding.videoView.player = it
                }
            }
        }
    }

    private fun findCurrentMedia(): Media? {
        val adapter = bindingAdapter as? FeedAdapter
        // getOrNull returns null when the position is out of range, including NO_POSITION (-1),
        // and the cast returns null for items that are not Media.
        val media = adapter?.itemList?.getOrNull(bindingAdapterPosition) as? Media
        return media
    }

    fun pausePlayback() {
        viewBinding.videoView.player?.let { player ->
            if (player.isPlaying) {
                player.pause()
                viewBinding.playVideo.visible()
                viewBinding.fullScreen.gone()
            }
        }
    }

    private fun onPlaybackReady(player: ExoPlayer) {
        player.play()
        viewBinding.playVideo.gone()
        // Invisible rather than gone keeps the full-screen button's layout space until the player
        // is ready.
        viewBinding.fullScreen.visibleOrInvisible(player.playbackState == Player.STATE_READY)
    }

    private fun togglePlayback(player: ExoPlayer) {
        if (player.isPlaying) {
            pausePlayback()
        } else {
            onPlaybackReady(player)
        }
    }

    private fun bindThumbnail(url: String?): Unit = with(viewBinding) {
        // The spinner is shown only while a non-empty URL loads; the success and error callbacks
        // both hide it.
        progress.visibleOrGone(!url.isNullOrEmpty())
        if (!url.isNullOrEmpty()) {
            thumbnail.loadUrl(
                url,
                true,
                { progress.gone() },
                { progress.gone() }
            )
        } else {
            // With no URL, the image is cleared so a recycled holder does not show the previous
            // media's thumbnail.
            thumbnail.setImageDrawable(null)
        }
        thumbnailUrl = url
    }

    private fun startPlayback(player: ExoPlayer, videoUrl: String): Unit = with(viewBinding) {
        videoView.player = player
        playVideo.gone()
        progress.visible()

        // With playWhenReady set, playback starts by itself once the player reaches the ready
        // state.
        player.playWhenReady = true
        player.prepare()
        player.setMediaItem(MediaItem.fromUri(videoUrl))
        player.addListener(playerListener)
    }

    fun updateThumbnailVisibility(visible: Boolean) {
        with(viewBinding) {
            darkView.visibleOrGone(!visible)
            thumbnail.visibleOrGone(visible)
        }
    }

    fun resetPlayer() {
        viewBinding.videoView.player?.let { player ->
            player.stop()
            // After removal, later state changes of this player no longer change this holder's
            // views.
            player.removeListener(playerListener)
            player.seekTo(0)
            viewBinding.thumbnail.visible()
            viewBinding.videoView.invisible()
            viewBinding.playVideo.visible()
            viewBinding.fullScreen.gone()
            viewBinding.progress.invisible()

            // Clearing the view's player last marks the holder as not started.
            viewBinding.videoView.player = null
        }
    }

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
        // Holders are recycled, so leftover spinner and like animation from a previous item are
        // hidden.
        viewBinding.indeterminate.gone()
        viewBinding.likeAnimation.gone()
        viewBinding.header.bindMedia(
            media,
            userId = userId,
            isPublicUser = isPublicUser,
            enableLikes = isPublicUser || enableLikes,
            enableComments = isPublicUser || enableComments,
            heartAnimation = heartAnimation,
            timeZone = timeZone
        )
        viewBinding.footer.bind(media)
        // Without a valid user, the thumbnail is hidden and the dark overlay is shown.
        updateThumbnailVisibility(media.user != null && media.user?.isValid == true)
        bindThumbnail(media.bigUrl)
    }

    inner class PlayerEventListener : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            when (state) {
                Player.STATE_IDLE -> {
                    viewBinding.playVideo.visible()
                    viewBinding.fullScreen.gone()
                }
                Player.STATE_BUFFERING -> {
                    viewBinding.progress.visible()
                    viewBinding.videoView.visible()
                }
                Player.STATE_READY -> {
                    viewBinding.videoView.visible()
                    // The thumbnail is hidden but keeps its space once frames can render.
                    viewBinding.thumbnail.invisible()
                    viewBinding.fullScreen.visible()
                    viewBinding.progress.gone()
                }
            }
        }
    }
}
