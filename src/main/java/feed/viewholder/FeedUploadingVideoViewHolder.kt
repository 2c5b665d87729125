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
import k6.c0_2
import k6.g2_2
import k6.n3_2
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
    private val onClickComment: (String?) -> Unit,
    private val onClickLikesBlock: (String?) -> Unit,
    private val onDoubleTap: (Media, (Boolean) -> Unit, () -> Unit) -> Unit,
    private val onClickFullScreen: (c0_2, (c0_2?) -> Unit) -> Unit,
    private val onClickUserActions: (Media, suspend (Boolean) -> Unit) -> Unit,
    private val onClickRetry: (queueId: Long) -> Unit,
    private val onClickVideo: (position: Int) -> Unit,
    private val exoPlayer: c0_2
) : RecyclerView.ViewHolder(viewBinding.root), FeedItemView {

    private var completed = false

    override val bigHeart: ImageView by lazy { viewBinding.bigHeart.root }
    override val circularDarkView: View by lazy { viewBinding.divider }
    override val fullDarkView: View by lazy { viewBinding.actions.root }
    override val progressIndicator: CircularProgressIndicator by lazy { viewBinding.indeterminate.root }
    override val progressContainer: LinearLayout by lazy { viewBinding.retry.root }
    override val textProgress: TextView by lazy { viewBinding.durationLabel }
    override val footerView: FeedFooterView by lazy { viewBinding.footer }
    override val headerView: FeedHeaderView by lazy { viewBinding.header }
    override val image: ImageView by lazy { viewBinding.image }
    override val hidePlayButtonAction: () -> Unit by lazy {
        { viewBinding.playVideo.gone() }
    }
    override val updatePlayButtonAction: () -> Unit by lazy {
        {
            if (!exoPlayer.isPlaying()) {
                // While the player is playing the button is left as is.
                viewBinding.playVideo.visibleOrGone(completed)
            }
        }
    }
    /**
     * Lazy, so one listener instance exists per holder. setupPlayer passes it to F and
     * resetPlayback passes the same object to v.
     */
    val playerListener: n3_2.d_2 by lazy {
        object : n3_2.d_2 {
            // Playback states: 1 = idle, 2 = buffering, 3 = ready
            override fun Q(state: Int) {
                when (state) {
                    3 -> {
                        viewBinding.videoView.visible()
                        viewBinding.image.invisible()
                        viewBinding.fullScreen.visible()
                        viewBinding.progressBar.gone()
                        viewBinding.playVideo.gone()
                    }
                    2 -> {
                        viewBinding.progressBar.visible()
                        viewBinding.videoView.visible()
                        viewBinding.playVideo.gone()
                    }
                    1 -> {
                        viewBinding.progressBar.gone()
                        // On state 1 the play button returns only for completed media.
                        viewBinding.playVideo.visibleOrGone(completed)
                        viewBinding.fullScreen.gone()
                    }
                }
            }
        }
    }

    /**
     * Looked up on every click from the adapter position, so a recycled holder acts on the item it
     * currently shows. This is null when the position is unset (getOrNull handles -1), the adapter
     * is not a FeedAdapter, or the item is not a Media.
     */
    private val currentMedia: Media?
        get() = (bindingAdapter as? FeedAdapter)?.itemList?.getOrNull(bindingAdapterPosition) as? Media

    init {
        viewBinding.header.setOnClickAvatar {
            currentMedia?.user?.also { onClickAvatar(it) }
        }
        viewBinding.header.setOnClickUserActions {
            currentMedia?.also {
                // The callback is suspend and may be resumed off the main thread, so the view
                // change is moved to Main.
                onClickUserActions(it) { isLoading ->
                    withContext(Dispatchers.Main) {
                        viewBinding.indeterminate.visibleOrGone(isLoading)
                    }
                }
            }
        }
        viewBinding.footer.setOnClickLike {
            // Footer actions pass when the upload is completed or the media is not fake. A
            // non-fake media with a null status is therefore accepted.
            currentMedia?.takeIf { it.uploadStatus?.isCompleted == true || !it.isFake() }
                ?.also { onLikeClicked(it, onClickLike) }
        }
        viewBinding.footer.setOnClickComment {
            currentMedia?.takeIf { it.uploadStatus?.isCompleted == true || !it.isFake() }
                ?.also { onClickComment.invoke(it.id) }
        }
        viewBinding.footer.setOnClickLikesBlock {
            currentMedia?.takeIf { it.uploadStatus?.isCompleted == true || !it.isFake() }
                ?.also { onClickLikesBlock.invoke(it.id) }
        }
        viewBinding.retry.setSafeOnClickListener {
            currentMedia?.let {
                it.uploadStatus?.apply {
                    // Retry does nothing unless the status is in error and carries a queue item
                    // id.
                    if (isError) {
                        queueItemId?.also(onClickRetry)
                    }
                }
            }
        }
        viewBinding.content.setOnClickListener(
            object : MultiClickListener() {

                override fun onSingleClick(v: View) {
                    currentMedia
                        ?.takeIf {
                            val uploadStatus = it.uploadStatus
                            // Tap and double tap need a completed upload that is not in error. A
                            // media with no upload status is ignored here, although the footer
                            // actions accept it when it is not fake.
                            uploadStatus?.isCompleted == true && it.uploadStatus?.isError != true
                        }
                        ?.also {
                            it.videoUrl?.takeIf(String::isNotEmpty)?.let { videoUrl ->
                                viewBinding.videoView.player?.also {
                                    togglePlayback(exoPlayer)
                                } ?: setupPlayer(exoPlayer, videoUrl)
                                // Reported after either branch, but only when the video URL is
                                // non-empty.
                                onClickVideo(layoutPosition)
                            }
                        }
                }

                override fun onMultiClick(v: View) {
                    currentMedia
                        ?.takeIf {
                            val uploadStatus = it.uploadStatus
                            uploadStatus?.isCompleted == true && it.uploadStatus?.isError != true
                        }
                        ?.also { onLikeClicked(it, onDoubleTap) }
                }
            }
        )

        viewBinding.fullScreen.setSafeOnClickListener {
            // The player is detached before it is handed over. It is re-attached only if the
            // callback returns a non-null player; on null the view stays without one.
            viewBinding.videoView.player = null
            onClickFullScreen.invoke(exoPlayer) { player ->
                player?.also {
                    viewBinding.playVideo.visibleOrGone(!player.isPlaying() && completed)
                    viewBinding.fullScreen.visibleOrGone(player.isPlaying())
                    viewBinding.videoView.player = player
                }
            }
        }
    }

    // region UI

    fun bindMedia(
        media: Media,
        isOwner: Boolean,
        isAdmin: Boolean,
        showDetails: Boolean,
        locale: String?,
        timeZone: String
    ) {
        Logger.tag("QUEUE_FLOW").log("{feed.VIDEO_VIEW_HOLDER}: bind -> status: ${media.uploadStatus?.state}")
        // Set first, because the listener, updatePlayButtonAction and the full-screen callback
        // read it to decide whether the play button may show.
        completed = media.uploadStatus?.isCompleted == true
        val isError = media.uploadStatus?.isError == true
        // Buffer image
        onSmallUrlChanged(media.smallUrl)
        // Progress
        updateProgress(media.uploadStatus)
        // Footer
        onMediaDetailsChanged(
            media,
            completed,
            isOwner,
            isOwner || isAdmin,
            showDetails,
            locale,
            timeZone
        )
        onUploadStateChanged(completed, media)
        onErrorChanged(isError)
        // Video
        viewBinding.playVideo.visibleOrGone(completed)
        // With no attached player this evaluates to false, so the button stays hidden.
        viewBinding.fullScreen.visibleOrGone(viewBinding.videoView.player?.isPlaying() ?: false)
        viewBinding.progressBar.gone()
        viewBinding.bigHeart.gone()
    }

    fun hideUploadState() {
        hideUploadProgress()
        viewBinding.playVideo.gone()
        viewBinding.progressBar.gone()
    }

    private fun updateProgress(status: MediaUploadStatus?) {
        // A null status hides every upload indicator together with the play button and progress
        // bar.
        status?.let { showUploadState(it) } ?: hideUploadState()
    }

    fun showUploadState(status: MediaUploadStatus) {
        // For IN_PROGRESS at 40, the circular dark view, the indicator and the text "40%" are
        // shown, and fullDarkView is hidden. POSTING shows fullDarkView and the posting text
        // without the indicator.
        fullDarkView.visibleOrGone(status.isIndeterminate || status.isPosting || status.isError)
        circularDarkView.visibleOrGone(status.isInProgress)
        progressIndicator.apply {
            visibleOrGone(status.isIndeterminate || status.isInProgress)
            // A completed status leaves the indicator indeterminate, but it is hidden because
            // neither visibility flag holds.
            isIndeterminate = status.isIndeterminate || status.isCompleted
        }
        textProgress.visibleOrGone(status.isInProgress || status.isPosting)
        when (status.state) {
            MediaUploadStatus.State.IN_PROGRESS -> {
                progressIndicator.o(status.progress, status.progress != 0)
                textProgress.text = "${status.progress}%"
            }
            MediaUploadStatus.State.POSTING ->
                textProgress.text = itemView.resources.getString(R.string.posting)
            else -> textProgress.gone()
        }
    }

    // endregion UI

    // region Video

    private fun pausePlaybackUi() {
        viewBinding.videoView.player?.also { player ->
            if (player.isPlaying()) {
                player.pause()
                viewBinding.playVideo.visibleOrGone(completed)
                viewBinding.fullScreen.gone()
            }
        }
    }

    private fun showPausedState(player: c0_2) {
        player.h()
        viewBinding.playVideo.gone()
        viewBinding.fullScreen.visibleOrGone(player.H() == 3)
    }

    private fun togglePlayback(player: c0_2) {
        if (player.isPlaying()) {
            pausePlaybackUi()
        } else {
            showPausedState(player)
        }
    }

    private fun setupPlayer(player: c0_2, videoUrl: String) {
        viewBinding.videoView.player = player
        viewBinding.progressBar.visible()
        viewBinding.playVideo.gone()
        player.apply {
            C(true)
            f()
            a0(g2_2.f(videoUrl))
            F(playerListener)
        }
    }

    fun resetPlayback() {
        // The image is shown again and the video view hidden, so the next bind starts from the
        // thumbnail rather than the last video frame.
        image.visible()
        viewBinding.videoView.player?.also {
            it.v(playerListener)
            it.y(0)
            it.stop()
            it.x(0)
            viewBinding.videoView.player = null
        }
        viewBinding.videoView.invisible()
        viewBinding.playVideo.visibleOrGone(completed)
        viewBinding.fullScreen.gone()
        viewBinding.progressBar.gone()
    }

    // endregion Video
}
