/*
 * Hosts a video trimmer screen where an ExoPlayer previews the chosen clip and a trimmer view
 * selects a start and end range. The view model is shared with the activity and holds
 * trimVideoData; the trimmer writes the chosen range into it, and the done button passes that data
 * on to the thumbnail selector destination. A coroutine loop starts once the player first reports
 * ready and keeps the trimmer progress in step with playback. Every exit path (back, cancel,
 * invalid or unreadable video, load errors) goes through finishTrimmer, which either returns a
 * result to the caller or opens the injected result activity.
 */
package com.lorlera.android.feature.camera.presentation.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.lorlera.android.feature.camera.R
import com.bravatec.android.lib.android.extensions.CustomNavGraphItem
import com.bravatec.android.lib.android.extensions.createDestination
import com.bravatec.android.lib.android.extensions.getNavigator
import com.bravatec.android.lib.android.extensions.navigateTo
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.startActivity
import com.bravatec.android.lib.android.extensions.visibleOrGone
import com.bravatec.android.lib.base.classes.ViewState
import camera.VideoTrimmerViewModel
import camera.VideoTrimmerViewModelImpl
import app.camera.binding.VideoTrimmerBinding
import app.media.UploadError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.qualifier.named
import java.util.concurrent.TimeUnit

/**
 * Exit paths close the whole activity through finishTrimmer rather than popping this fragment.
 */
class VideoEditFragment : Fragment(), CustomNavGraphItem {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that can run outside that window
     * reads it through a null check.
     */
    private var binding: VideoTrimmerBinding? = null

    /**
     * Scoped to the host activity, so trimVideoData outlives this fragment and is seen by any
     * other fragment that asks for the same activity view model.
     */
    private val viewModel: VideoTrimmerViewModel by activityViewModel<VideoTrimmerViewModelImpl>()

    private val resultActivityClass: Class<out Activity> by inject(named("homeActivity"))

    // Keeps the trimmer controls in sync with the player position while the fragment is attached
    private val seekbarJob by lazy {
        // Launch runs as soon as the lazy is first read, so the loop begins on first access.
        lifecycleScope.launch(Dispatchers.Main) {
            // Each pass re-registers the start listener and, while the trimmer is present, waits
            // 15 ms before the next pass.
            while (isDetached.not()) {
                binding?.let { binding ->
                    binding.trimmerView?.let { trimmer ->
                        trimmer.setStartPositionListener { startPercentage, endPercentage ->
                            val trimVideoData = viewModel.trimVideoData
                            // Converts the trimmer's percentage pair into a millisecond position
                            // against the full video duration, then seeks there and records it as
                            // the trim start.
                            val startInMillis = trimmer.calculatePositionInMillis(startPercentage, endPercentage, videoDuration)
                            player.seekTo(startInMillis)
                            trimVideoData.trimStartInMillis = startInMillis
                        }

                        // Progress is moved only while the user is not dragging the range.
                        if (!trimmer.movingRange) {
                            trimmer.moveProgress(currentPositionSeconds, player.currentPosition)
                        }
                        delay(15)
                    }
                }
            }
        }
    }
    /**
     * Set when the user changes the range and cleared in onHide; it decides whether the done
     * button rebuilds thumbnails.
     */
    private var isTrimChanged: Boolean = false

    private val player: ExoPlayer by lazy {
        // Built on first use with media usage attributes; the true flag lets the player manage
        // audio focus.
        ExoPlayer.Builder(requireContext()).build().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true
            )
        }
    }

    /**
     * Converts the millisecond position to fractional seconds, for example 2500 ms gives 2.5.
     */
    private val currentPositionSeconds get() = player.currentPosition / 1000f

    /**
     * Evaluated once; on a missing file path or a too-short video it starts closing the activity
     * and yields 0f so callers still get a number.
     */
    private val videoDuration: Float by lazy {
        val dataSource = viewModel.trimVideoData.filePath

        if (dataSource != null) {
            val duration = viewModel.getVideoDuration(dataSource)
            // A duration exactly equal to minTrimSeconds passes this check, although videoTime
            // then stays hidden because that check needs strictly greater.
            if (duration < minTrimSeconds) {
                activity?.finishTrimmer(
                    getString(
                        com.lorlera.android.feature.camera.R.string.camera_selected_video_must_be_at_least_5s,
                        minTrimSeconds,
                    )
                )
                0f
            } else {
                duration
            }
        } else {
            activity?.finishTrimmer(
                getString(com.lorlera.android.feature.camera.R.string.camera_unable_to_process_the_vide_please_rechoose_it)
            )
            0f
        }
    }
    /**
     * Converts 1000 ms to 1, and the result is also the argument formatted into the too-short
     * message.
     */
    private val minTrimSeconds: Long by lazy {
        TimeUnit.MILLISECONDS.toSeconds(1000)
    }

    /**
     * Enabled from creation and toggled in onHiddenChanged, so a back press here leaves the whole
     * trimmer with no message.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.finishTrimmer()
        }
    }

    private fun Activity.finishTrimmer(message: String? = null) {
        // takeIf turns false into null, so the result branch runs only when the extra is present
        // and true.
        val isComingFromCamera = intent?.getBooleanExtra("is_coming_from_camera", false)?.takeIf { it }
        if (isComingFromCamera != null) {
            // Returns to the caller with the message extra, which is null on a plain back or
            // cancel.
            setResult(
                58495,
                Intent().apply {
                    putExtras(
                        bundleOf(
                            "trimmer_result_message" to message,
                        )
                    )
                },
            )
            finish()
        } else {
            // Without the camera flag, opens the injected activity with the same message bundle,
            // passing isFinishingToo as true.
            startActivity(
                resultActivityClass,
                bundle = bundleOf(
                    "trimmer_result_message" to message,
                ),
                isFinishingToo = true,
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered against the activity dispatcher with no lifecycle owner passed.
        activity?.onBackPressedDispatcher?.addCallback(backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Keeps the binding for later use and returns its root as the fragment view.
        return VideoTrimmerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onDestroyView() {
        // Player and sync loop are stopped before the binding is cleared.
        player.release()
        seekbarJob.cancel()
        super.onDestroyView()
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back handling is turned off while this fragment is hidden and on again when it is shown.
        backPressedCallback.isEnabled = !hidden
    }

    override fun onHide() {
        isTrimChanged = false
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback; it is not resumed automatically when the fragment returns.
        player.playWhenReady = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The player must exist before bindTrimmer, which hands it to the trimmer and the player
        // view.
        setupPlayer()
        binding?.let { binding ->
            bindTrimmer(binding)
        }
        observeViewState(viewModel)
    }

    private fun setupPlayer() {
        // Any failure while loading the media closes the trimmer with the unable-to-process
        // message.
        try {
            with(player) {
                setMediaItem(MediaItem.fromUri(viewModel.trimVideoData.uri))
                prepare()
                playWhenReady = true
                addListener(object : Player.Listener {
                    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                        // Shows the play drawable while playing and the pause drawable while
                        // paused, refreshed on each play-state change.
                        binding?.thumbnailView?.setImageDrawable(
                            ContextCompat.getDrawable(
                                requireActivity(),
                                if (playWhenReady) R.drawable.tkww_ic_play_outline_white_solid else R.drawable.tkww_ic_pause_outline_white_solid
                            )
                        )
                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        // The ready state may be reported again later, and the isActive check
                        // avoids starting the loop again.
                        if (playbackState == Player.STATE_READY && seekbarJob.isActive.not()) {
                            seekbarJob.start()
                        }
                    }
                })
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            activity?.finishTrimmer(message = getString(com.lorlera.android.feature.camera.R.string.camera_unable_to_process_the_vide_please_rechoose_it))
        }
    }

    /**
     * Marks only the first thumbnail as selected, frees every loaded image and sets it to null,
     * then asks the view model to load a fresh set.
     */
    private fun resetThumbnails(viewModel: VideoTrimmerViewModel) {
        viewModel.trimVideoData.thumbnails.forEachIndexed { index, thumbnail ->
            thumbnail.isSelected = index == 0
            thumbnail.image?.let {
                it.recycle()
                thumbnail.image = null
            }
        }

        viewModel.loadThumbnailsInBackground()
    }

    private fun bindTrimmer(binding: VideoTrimmerBinding) {
        with(binding) {
            // Reading videoDuration here is what first triggers the duration check and the
            // possible early exit.
            trimmerView.initializeTrimmer(
                videoDuration = videoDuration,
                trimVideoData = viewModel.trimVideoData,
                videoPlayer = player,
                onThumbnailsLoadFailed = {
                    activity?.let {
                        // Skips a second exit when the activity is already finishing.
                        if (it.isFinishing.not()) {
                            it.finishTrimmer(it.getString(com.lorlera.android.feature.camera.R.string.camera_unable_to_process_the_vide_please_rechoose_it))
                        }
                    }
                },
                onRangeChanged = { minValueMillis, maxValueMillis ->
                    isTrimChanged = true
                    viewModel.trimVideoData.apply {
                        trimStartInMillis = minValueMillis
                        trimEndInMillis = maxValueMillis
                    }
                    videoTime.text = "${viewModel.formatDuration(minValueMillis)} - ${viewModel.formatDuration(maxValueMillis)}"
                }
            )
            // Tapping the thumbnail view toggles between playing and paused.
            thumbnailView.setOnClickListener {
                player.playWhenReady = !player.playWhenReady
            }
            // Stops playback, refreshes thumbnails only after the range changed, then shows the
            // thumbnail selector with the back stack reset.
            doneButton.setSafeOnClickListener {
                player.playWhenReady = false
                activity?.let { currentActivity ->
                    if (isTrimChanged) {
                        resetThumbnails(viewModel)
                    }

                    // No navigation happens if the navigator cannot be found.
                    currentActivity.getNavigator(R.id.navigation_fragment, FragmentNavigator::class.java)
                        ?.let { navigator ->
                            parentFragmentManager.navigateTo(
                                navigator.createDestination(
                                    R.id.video_thumbnail_selector_fragment,
                                    VideoThumbnailSelectorFragment::class.java.name
                                ),
                                R.id.navigation_fragment,
                                currentActivity.classLoader,
                                resetBackStack = true,
                            )
                        }
                }
            }
            cancel.setSafeOnClickListener {
                activity?.finishTrimmer()
            }
            playerView.setPlayer(player)
            // Shows the range text only when the video is longer than minTrimSeconds.
            videoTime.visibleOrGone(videoDuration > minTrimSeconds)
        }
    }

    private fun observeViewState(viewModel: VideoTrimmerViewModel) {
        // Only an error of type AlbumCodeNotLoaded reacts here; any other state or error type is
        // ignored.
        viewModel.viewState.observe(viewLifecycleOwner) { state ->
            if (state is ViewState.Error) {
                (state.error as? UploadError.AlbumCodeNotLoaded)?.let { error ->
                    showLoadError(error)
                }
            }
        }
    }

    /**
     * The error's details are not used; the user always sees the same unable-to-process message.
     */
    private fun showLoadError(error: UploadError.AlbumCodeNotLoaded) {
        activity?.finishTrimmer(message = getString(com.lorlera.android.feature.camera.R.string.camera_unable_to_process_the_vide_please_rechoose_it))
    }
}
