package com.lorlera.android.features.feature.album.presentation.activities

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.lorlera.android.core.domain.album.domain.entities.Media
import com.lorlera.android.features.feature.album.presentation.views.DetailFooterView
import com.lorlera.android.features.feature.album.presentation.views.DetailHeaderView
import com.bravatec.android.lib.android.extensions.findViewHolder
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.isTiramisuOrGreater
import com.bravatec.android.lib.android.extensions.scanFile
import com.bravatec.android.lib.android.extensions.visible
import app.album.databinding.AlbumDetailBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tracking.Tracker
import video.VideoPlayer
import album.viewmodel.AlbumMediaViewModel
import album.viewmodel.AlbumViewModelImpl

class MediaDetailActivity : AppCompatActivity() {

    private lateinit var viewBinding: AlbumDetailBinding

    private val tracker: Tracker by inject()
    private val viewModel: AlbumMediaViewModel by viewModel<AlbumViewModelImpl>()

    private var isPagingDisabled = false

    private val adapter by lazy {
        PagerAdapter(
            { mediaId: String, isSingleTap: Boolean ->
                with(viewBinding) {
                    // A double tap likes the media, and a single tap restores the bars.
                    if (!isSingleTap) {
                        tracker.track("sliderLikeDoubleTouched")
                        // A double tap on an already liked media only plays the animation
                        if (footer.like) {
                            showLikeAnimation()
                        } else {
                            viewModel.likeMedia(mediaId)
                        }
                    } else {
                        header.visible()
                        footer.visible()
                    }
                }
            },
            { player: VideoPlayer, onFullScreenClosed: (VideoPlayer) -> Unit ->
                FullScreenVideoDialogFragment.newInstance(player, onFullScreenClosed)
                    .show(supportFragmentManager, FullScreenVideoDialogFragment::class.java.simpleName)
            },
            { isZooming: Boolean, scale: Float ->
                with(viewBinding) {
                    if (isZooming) {
                        // While zooming, the bars show only at scale 1.0 or below and hide once
                        // the image is enlarged.
                        showBars(scale <= 1.0F)
                    }
                    // Swiping is blocked while zooming so panning does not turn the page.
                    // isPagingDisabled keeps it blocked even after zooming ends.
                    pager.isUserInputEnabled = !isZooming && !isPagingDisabled
                }
            },
            { mediaId: String, url: String?, isVideo: Boolean ->
                downloadMedia(mediaId, url, isVideo)
            }
        )
    }

    /**
     * The array always has two entries. On Tiramisu and above, the media read permissions replace
     * the storage ones.
     */
    val permissions by lazy {
        arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE).apply {
            if (isTiramisuOrGreater) {
                set(0, READ_MEDIA_IMAGES)
                set(1, READ_MEDIA_VIDEO)
            }
        }
    }

    private val downloadCompleteReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent != null) {
                    // This key is DownloadManager.EXTRA_DOWNLOAD_ID. It falls back to -1 when the
                    // extra is absent, and that value is still passed to the view model.
                    val downloadId = intent.getLongExtra("extra_download_id", -1L)
                    with(viewModel) {
                        if (isDownloadSuccessful(downloadId)) {
                            onDownloadCompleted()
                            // The file path is looked up and scanned only after the view model
                            // reports success.
                            this@MediaDetailActivity.scanFile(path = getDownloadedFilePath(downloadId))
                        } else {
                            onDownloadFailed(downloadId)
                        }
                    }
                }
            }
        }
    }

    //region Activity lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = AlbumDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        viewBinding.setupPager()
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and unregistered in onStop, so completions arriving while the
        // activity is stopped are not handled here. Exported so the system download service can
        // deliver it. Only senders holding DOWNLOAD_COMPLETED_PERMISSION are accepted.
        ContextCompat.registerReceiver(
            this,
            downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            DOWNLOAD_COMPLETED_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onResume() {
        super.onResume()
        resumePlayback()
    }

    override fun onPause() {
        // Playback is paused before super.onPause, and it is resumed only after super.onResume.
        pausePlayback()
        super.onPause()
    }

    override fun onStop() {
        unregisterReceiver(downloadCompleteReceiver)
        super.onStop()
    }

    //endregion

    //region setup - pager

    private fun AlbumDetailBinding.setupPager() {
        with(pager) {
            adapter = this@MediaDetailActivity.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Captured when the callback is registered, so the first selection stops playback
                // on the page that was showing then.
                private var previousPosition = currentItem

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Playback must be stopped before previousPosition is overwritten, or the old
                    // page's player keeps running.
                    stopPlayback(previousPosition)
                    previousPosition = position
                    // When no media exists at this position, the header, footer and view model
                    // keep the previous page's state.
                    this@MediaDetailActivity.adapter.getMedia(position)?.let { media ->
                        likeAnimation.gone()
                        header.setup(media)
                        footer.setup(media)
                        viewModel.onMediaSelected(media.id)
                    }
                }
            })
        }
    }

    private fun DetailHeaderView.setup(media: Media) {
        bind(media)
    }

    private fun DetailFooterView.setup(media: Media) {
        bind(media)
    }

    private fun AlbumDetailBinding.showLikeAnimation() {
        likeAnimation.visible()
    }

    private fun AlbumDetailBinding.showBars(show: Boolean) {
        if (show) {
            header.visible()
            footer.visible()
        } else {
            header.gone()
            footer.gone()
        }
    }

    //endregion

    //region playback

    private fun pausePlayback() {
        with(viewBinding.pager) {
            // Nothing happens when the current page's view holder is not laid out yet.
            findViewHolder(currentItem)?.let { this@MediaDetailActivity.adapter.setPlaying(it, false) }
        }
    }

    private fun resumePlayback() {
        with(viewBinding.pager) {
            findViewHolder(currentItem)?.let { this@MediaDetailActivity.adapter.setPlaying(it, true) }
        }
    }

    private fun stopPlayback(position: Int) {
        viewBinding.pager.findViewHolder(position)?.let { adapter.setPlaying(it, false) }
    }

    //endregion

    //region download

    private fun downloadMedia(mediaId: String, url: String?, isVideo: Boolean) {
        // Every listed permission must be granted. Otherwise they are requested and no download
        // starts.
        if (permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }) {
            viewModel.downloadMedia(mediaId, url, isVideo)
        } else {
            ActivityCompat.requestPermissions(this, permissions, 1)
        }
    }

    private fun onDownloadCompleted() {
        viewModel.onMediaDownloaded()
    }

    //endregion

    private companion object {
        const val DOWNLOAD_COMPLETED_PERMISSION = "android.permission.SEND_DOWNLOAD_COMPLETED_INTENTS"
    }
}
