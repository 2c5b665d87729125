/*
 * A RelativeLayout that joins a thumbnail strip, a progress seekbar and a range seekbar over one
 * video, so the user can choose a trim range. initializeTrimmer is the entry point. It adds one
 * placeholder entry per thumbnail slot and starts frame loading in the background. It then
 * connects the seekbars to the ExoPlayer and to the caller's range callback. Dragging the range
 * seekbar limits the progress seekbar and redraws the decorator, and moving the progress thumb
 * seeks the player. Positions arrive as Float seconds and leave as Long milliseconds.
 */
package com.lorlera.android.feature.camera.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.children
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorlera.android.feature.camera.presentation.models.Thumbnail
import com.lorlera.android.feature.camera.presentation.models.TrimVideoData
import com.lorlera.android.feature.camera.presentation.models.VideoThumbnail
import com.lorlera.android.feature.camera.presentation.models.VideoTrimmerDecoratorReferences
import com.bravatec.android.lib.base.extensions.suspendMultiLet
import app.camera.binding.TrimmerBinding
import com.bumptech.glide.request.RequestOptions
import java.util.concurrent.TimeUnit
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import animation.findThumbnail
import animation.loadBitmap
import com.bumptech.glide.load.engine.DiskCacheStrategy

class VideoTrimmerControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Created on first access rather than in the constructor, so every method below triggers
     * inflation if it has not happened yet.
     */
    private val viewBinding by lazy { TrimmerBinding.inflate(LayoutInflater.from(context), this) }

    /**
     * Sums the start and end margins of each seekbar, where params that are not RelativeLayout
     * params count as 0. The offset is how much more margin the range seekbar has, floored at 0:
     * margins 32 against 16 give 16, and 16 against 32 give 0. Only when the progress seekbar has
     * room for the range's end value does it reset, and it then reports the new position with its
     * own width.
     */
    fun setStartPositionListener(startPosition: (Float, Float) -> Unit) {
        val rangeSeekbarWeightedWidth =
            (viewBinding.videoThumbnailsRangeSeekbar.layoutParams as? RelativeLayout.LayoutParams)?.let {
                it.marginEnd + it.marginStart
            } ?: 0

        val progressSeekbarWeightedWidth =
            (viewBinding.videoThumbnailsSeekbar.layoutParams as? RelativeLayout.LayoutParams)?.let {
                it.marginEnd + it.marginStart
            } ?: 0

        val isHavingRoomFor = viewBinding.videoThumbnailsSeekbar.hasRoomFor(
            x = viewBinding.videoThumbnailsRangeSeekbar.endValue,
            offset = (rangeSeekbarWeightedWidth - progressSeekbarWeightedWidth).coerceAtLeast(0)
        )
        if (isHavingRoomFor) {
            viewBinding.videoThumbnailsSeekbar.resetPosition {
                startPosition(it, viewBinding.videoThumbnailsSeekbar.floatWidth)
            }
        }
    }

    /**
     * Set to true before a pending seek and cleared by the launched coroutine about 100 ms after
     * the seek action has run.
     */
    var movingRange = false

    private fun pauseProgressUpdateAndThen(
        performPauseAction: () -> Unit
    ) {
        if (!movingRange) {
            movingRange = true
        }
        // Runs in the view tree's lifecycle scope, so the work is cancelled with that lifecycle.
        // If no owner is found, nothing is launched.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Main) {
            performPauseAction()
            delay(100)
            movingRange = false
        }
    }

    /**
     * progress / width gives the fraction of the bar, and the *100 and /100 cancel out. For
     * example, progress 150 on width 300 with duration 20 gives 0.5 × 20 = 10 s, which becomes
     * 10000 ms.
     */
    fun calculatePositionInMillis(progress: Float, width: Float, duration: Float): Long {
        return (progress * 100.0f / width * duration / 100.0f).inMillis()
    }

    /**
     * Converts seconds to milliseconds by truncating toward zero, so 1.2345f becomes 1234.
     */
    private fun Float.inMillis(): Long {
        return (this * 1000).toLong()
    }

    /**
     * The view must already be attached to a view tree with a lifecycle owner. Otherwise thumbnail
     * loading and the seeks wrapped in pauseProgressUpdateAndThen are skipped without any error.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun initializeTrimmer(
        videoDuration: Float,
        trimVideoData: TrimVideoData,
        videoPlayer: ExoPlayer,
        onThumbnailsLoadFailed: () -> Unit,
        onRangeChanged: (startPosition: Long, endPosition: Long) -> Unit,
    ) {
        addPlaceholderThumbnails(data = trimVideoData)
        prepareThumbnailsBar(
            videoDuration = videoDuration,
            trimVideoData = trimVideoData,
            onThumbnailsLoadFailed = onThumbnailsLoadFailed
        )
        // Inside apply, width is the progress seekbar's own width. The position callback only
        // stores the latest milliseconds in trimVideoData, and the completion callback seeks the
        // player to that stored value.
        viewBinding.videoThumbnailsSeekbar.apply {
            withDuration(duration = videoDuration)
            setListeners(
                positionCallback = { currentProgress ->
                    trimVideoData.currentThumbPositionInMillis =
                        calculatePositionInMillis(currentProgress, width.toFloat(), videoDuration)
                },
                completionCallback = {
                    pauseProgressUpdateAndThen {
                        videoPlayer.seekTo(trimVideoData.currentThumbPositionInMillis)
                    }
                }
            )

            // Each ACTION_MOVE seeks to the last stored position. The event is then passed to the
            // seekbar's own onTouchEvent, so dragging still works, and its result becomes the
            // listener's return value.
            setOnTouchListener { view, event ->
                if (event.action == MotionEvent.ACTION_MOVE) {
                    pauseProgressUpdateAndThen {
                        videoPlayer.seekTo(trimVideoData.currentThumbPositionInMillis)
                    }
                }
                view.onTouchEvent(event)
            }
        }

        // Range values are converted from seconds to milliseconds before reaching the caller.
        // Releasing the range pauses the player, and dragging it confines the progress seekbar to
        // the chosen range.
        viewBinding.videoThumbnailsRangeSeekbar.setCallbacks(
            onRangeChanged = { startPositionFloat, endPositionFloat ->
                val startPosition = startPositionFloat.inMillis()
                val endPosition = endPositionFloat.inMillis()
                onRangeChanged(startPosition, endPosition)
            },
            onFinalRangeValue = { videoPlayer.playWhenReady = false },
            dragRangeListener = { left, right ->
                viewBinding.videoThumbnailsSeekbar.setRange(
                    currentPosition = left,
                    maxPosition = right
                )
            },
            dragMaxListener = {
                viewBinding.videoThumbnailsSeekbar.maxRangeLimit = it
            },
            onDrawn = {
                with(viewBinding.videoThumbnailsRangeSeekbarDecorator) {
                    // The decorator copies the pressed state. Its start and end values are shifted
                    // by the range seekbar's start margin, or by 0 if the params are not
                    // RelativeLayout params.
                    this.setPressed(viewBinding.videoThumbnailsRangeSeekbar.isPressed)
                    val marginStart =
                        (viewBinding.videoThumbnailsRangeSeekbar.layoutParams as? RelativeLayout.LayoutParams)
                            ?.marginStart ?: 0
                    this.videoTrimmerDecoratorReferences = (
                        VideoTrimmerDecoratorReferences(
                            endValue = viewBinding.videoThumbnailsRangeSeekbar.endValue + marginStart,
                            startValue = viewBinding.videoThumbnailsRangeSeekbar.startValue + marginStart,
                        )
                    )
                }
            }
        )

        viewBinding.videoThumbnailsRangeSeekbar.updateRangeScale(
            value = 30f,
            scale = videoDuration
        )
    }

    private fun prepareThumbnailsBar(
        videoDuration: Float,
        trimVideoData: TrimVideoData,
        onThumbnailsLoadFailed: () -> Unit
    ) {
        // Runs on Dispatchers.Default. Any exception is printed and routed to
        // onThumbnailsLoadFailed, which is therefore invoked off the main thread. An empty
        // container also calls the failure callback and leaves the coroutine.
        findViewTreeLifecycleOwner()?.lifecycleScope?.launch(Dispatchers.Default) {
            runCatching {
                val frameThumbnailsContainer = viewBinding.thumbnails
                val thumbnailReferenceView =
                    frameThumbnailsContainer.children.firstOrNull()
                        ?: return@launch onThumbnailsLoadFailed.invoke()

                // The duration is converted to microseconds: 12.5 s becomes 12500 ms, then
                // 12,500,000 µs. With 9 slots there are 10 gaps, so offset is 1,250,000 µs.
                val duration = TimeUnit.MILLISECONDS.toMicros(videoDuration.inMillis())
                val offset = duration / (frameThumbnailsContainer.childCount + 1)

                // Two preview frames are requested, one at one offset from the start and one at
                // one offset before the end.
                val findThumbnails: Array<Thumbnail?> = arrayOf(
                    frameThumbnailsContainer.context.findThumbnail(
                        uri = trimVideoData.uri,
                        width = thumbnailReferenceView.width,
                        height = thumbnailReferenceView.height,
                        time = offset,
                        totalTime = duration - offset
                    ),
                    frameThumbnailsContainer.context.findThumbnail(
                        uri = trimVideoData.uri,
                        width = thumbnailReferenceView.width,
                        height = thumbnailReferenceView.height,
                        time = duration - offset,
                        totalTime = offset
                    ),
                )

                // A null result from suspendMultiLet falls through to the failure callback.
                suspendMultiLet(*findThumbnails) { previewThumbnails ->
                    addThumbnailsToBar(
                        duration = duration,
                        thumbnailsContainer = frameThumbnailsContainer,
                        trimVideoData = trimVideoData,
                        thumbnailReferenceView = thumbnailReferenceView,
                        previewThumbnails = previewThumbnails
                    )
                } ?: onThumbnailsLoadFailed.invoke()
            }.onFailure {
                it.printStackTrace()
                onThumbnailsLoadFailed.invoke()
            }
        }
    }

    /**
     * Appends one empty VideoThumbnail per child of the container, so a second call doubles the
     * entries.
     */
    private fun addPlaceholderThumbnails(
        data: TrimVideoData
    ) {
        with(viewBinding.thumbnails) {
            val frameThumbnailsContainerSize = this.children.count()
            repeat(frameThumbnailsContainerSize) {
                data.thumbnails.add(
                    VideoThumbnail()
                )
            }
        }
    }

    /**
     * previewThumbnails must hold at least two items: the start preview at index 0 and the end
     * preview at index 1.
     */
    private suspend fun addThumbnailsToBar(
        duration: Long,
        thumbnailsContainer: LinearLayout,
        trimVideoData: TrimVideoData,
        thumbnailReferenceView: View,
        previewThumbnails: List<Thumbnail>
    ) {
        val firstPreviewThumbnail = previewThumbnails[0]
        val lastPreviewThumbnail = previewThumbnails[1]
        withContext(Dispatchers.Default) {
            // This simplifies to (last.framesInterval − first.framesInterval) / (slots + 1). For
            // example, 11,000,000 − 1,000,000 with 9 slots gives 1,000,000 µs between loaded
            // frames.
            val offset = (duration - (firstPreviewThumbnail.framesInterval +
                    (duration - lastPreviewThumbnail.framesInterval))) /
                    (thumbnailsContainer.children.count() + 1)

            thumbnailsContainer.children.forEachIndexed { frameImageIndex, view ->
                val thumbnailView = view as? ImageView ?: return@forEachIndexed
                // The first and last slots show the preview thumbnails; the others load their own frame
                when (frameImageIndex) {
                    // Both searches test the current thumbnailView, not the iterated child. When
                    // this view has no drawable, they yield 0 and the last index. When it already
                    // has one, both yield −1 and the slot goes to the else branch.
                    thumbnailsContainer.children.indexOfFirst { thumbnailView.drawable == null } -> {
                        // frameThumbnailsBar is filled in slot order from this background
                        // coroutine, while the ImageView itself is only set on Main.
                        trimVideoData.frameThumbnailsBar.add(firstPreviewThumbnail.image)
                        withContext(Dispatchers.Main) {
                            thumbnailView.setImageBitmap(firstPreviewThumbnail.image)
                        }
                    }
                    thumbnailsContainer.children.indexOfLast { thumbnailView.drawable == null } -> {
                        trimVideoData.frameThumbnailsBar.add(lastPreviewThumbnail.image)
                        withContext(Dispatchers.Main) {
                            thumbnailView.setImageBitmap(lastPreviewThumbnail.image)
                        }
                    }
                    else -> {
                        // The frame time is first.framesInterval + (index + 1) × offset, in
                        // microseconds as Glide's frame option expects. Both caches are bypassed,
                        // so every slot decodes its own frame.
                        val loadedBitmap = thumbnailView.context.loadBitmap(
                            uri = trimVideoData.uri,
                            width = thumbnailReferenceView.width,
                            height = thumbnailReferenceView.height,
                            options = RequestOptions().apply {
                                this.frame(
                                    firstPreviewThumbnail.framesInterval + (frameImageIndex + 1) * offset
                                )
                                this.diskCacheStrategy(DiskCacheStrategy.NONE)
                                this.skipMemoryCache(true)
                            }
                        )
                        // A null bitmap leaves the slot empty and adds nothing, so
                        // frameThumbnailsBar can end up shorter than the number of slots.
                        if (loadedBitmap != null) {
                            trimVideoData.frameThumbnailsBar.add(loadedBitmap)
                            withContext(Dispatchers.Main) {
                                thumbnailView.setImageBitmap(loadedBitmap)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any Number is accepted and converted to Float for the normalized position, and the seekbar
     * is then moved to the given time in milliseconds.
     */
    fun moveProgress(moveTo: Number, positionInMillis: Long) {
        with(viewBinding.videoThumbnailsSeekbar) {
            normalizedCurrentPosition = moveTo.toFloat()
            seekToTime(positionInMillis)
        }
    }
}
