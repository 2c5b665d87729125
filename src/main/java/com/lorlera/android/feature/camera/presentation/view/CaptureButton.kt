/*
 * Switches a capture control between a photo button and a red video button, and animates the red
 * shape through recording states. showRedCircle swaps in the video view while it scales up, and
 * hideRedCircle scales it away and restores the photo view. A video click toggles recording.
 * Starting shrinks the circle into a rounded square and calls onVideoStartClick, while stopping
 * hides it and calls onVideoStopClick. resetRedCircle clears the flag and restores the circle,
 * optionally after a delay.
 */
package com.lorlera.android.feature.camera.presentation.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import com.bravatec.android.lib.android.extensions.gone
import com.bravatec.android.lib.android.extensions.setSafeOnClickListener
import com.bravatec.android.lib.android.extensions.toPx
import com.bravatec.android.lib.android.extensions.visible
import com.bravatec.android.lib.android.extensions.visibleOrGone
import app.camera.binding.ThreeViewBinding
import app.resources.secondary.DrawableResIds
import java.util.concurrent.TimeUnit

class CaptureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Half the photo button's width in px, so a 120 px width gives 60; zero until the posted
     * layout callback runs.
     */
    private var redCircleRadius = 0F
    private val viewBinding by lazy { ThreeViewBinding.inflate(LayoutInflater.from(context), this) }
    /**
     * Null when the drawable is not a GradientDrawable, because of the safe cast.
     */
    private val redShape by lazy {
        ResourcesCompat.getDrawable(
            resources, DrawableResIds.redShape, null
        ) as? GradientDrawable
    }
    private var videoRecording = false
    private var videoButtonShown = false
    /**
     * The corner radius jumps to redCircleRadius in 0 ms while the view scales from 0 to 1 over
     * 300 ms; the first frame swaps the views and enables both buttons.
     */
    private val redCircleShowAnimation by lazy {
        AnimatorSet().apply {
            playTogether(
                animateCornerRadius(),
                animateRadius(
                    from = 0F, to = 1F,
                    atFrom = {
                        viewBinding.photo.gone()
                        viewBinding.video.visible()
                        setButtonEnabled(true)
                    }
                )
            )
        }
    }
    /**
     * Shrinks the video view to nothing over 300 ms, and only on the last frame swaps back to the
     * photo view.
     */
    private val redCircleHideAnimation by lazy {
        animateRadius(
            from = 1F, to = 0F,
            atTo = {
                viewBinding.photo.visible()
                viewBinding.video.gone()
                setButtonEnabled(true)
            }
        )
    }

    /**
     * Over 200 ms the view shrinks to 60% scale and its corners go from the circle radius to
     * RECORDING_CORNER_RADIUS.
     */
    private val redCircleMorphAnimation by lazy {
        AnimatorSet().apply {
            playTogether(
                animateCornerRadius(200, redCircleRadius, RECORDING_CORNER_RADIUS),
                animateRadius(200, 1F, 0.6F)
            )
        }
    }

    /**
     * Zero durations make this an instant restore; the end callback re-shows the video view that a
     * stop click hid.
     */
    private val resetRedCircleMorphAnimation by lazy {
        AnimatorSet().apply {
            playTogether(
                animateCornerRadius(0, RECORDING_CORNER_RADIUS, redCircleRadius),
                animateRadius(0, 0.6F, 1F, atTo = {
                    viewBinding.video.visible()
                })
            )
        }
    }
    private var buttonEnabledState = false

    init {
        viewBinding.apply {
            photo.setSafeOnClickListener { onPhotoClick?.invoke() }
            // The circle radius is only known once the photo button has been laid out
            photo.post { redCircleRadius = photo.width * 0.5F }
            video.background = redShape
            video.gone()
            video.setSafeOnClickListener {
                // Each click flips the flag, so clicks alternate between start and stop.
                videoRecording = videoRecording.not()
                if (videoRecording) {
                    redCircleMorphAnimation.start()
                    onVideoStartClick?.invoke()
                } else {
                    video.gone()
                    onVideoStopClick?.invoke()
                }
            }
        }
    }

    fun hideRedCircle() {
        redCircleHideAnimation.start()
    }

    fun showRedCircle() {
        redCircleShowAnimation.start()
    }

    /**
     * Animates the drawable's cornerRadius by property name; the default end value reads
     * redCircleRadius when called, so each lazy animator keeps the value it had on first use.
     */
    private fun animateCornerRadius(
        duration: Long = 0,
        from: Float = 0F,
        to: Float = redCircleRadius
    ): ObjectAnimator = ObjectAnimator.ofFloat(redShape, "cornerRadius", from, to)
        .setDuration(duration)

    private fun animateRadius(
        duration: Long = 300,
        from: Float,
        to: Float,
        atFrom: (() -> Unit)? = null,
        atTo: (() -> Unit)? = null
    ) = ValueAnimator.ofFloat(from, to).apply {
        this.duration = duration
        addUpdateListener { animation ->
            (animation.animatedValue as? Float)?.let { value ->
                viewBinding.video.scaleX = value
                viewBinding.video.scaleY = value
                // Callbacks run on any update whose value equals an endpoint exactly, such as the
                // first or last frame.
                if (value == from) atFrom?.invoke()
                if (value == to) atTo?.invoke()
            }
        }
    }

    /**
     * Clearing the flag makes the next video click start a recording again.
     */
    fun resetRedCircle(withDelay: Boolean) {
        videoRecording = false
        resetRedCircleMorphAnimation.run {
            // Waits two seconds (2000 ms) before the instant restore when withDelay is true.
            startDelay = if (withDelay) TimeUnit.SECONDS.toMillis(2) else 0
            start()
        }
    }

    /**
     * The show and hide animations also call this to re-enable both buttons.
     */
    fun setButtonEnabled(enable: Boolean) {
        viewBinding.photo.isEnabled = enable
        viewBinding.video.isEnabled = enable
        buttonEnabledState = enable
    }

    fun setVideoButtonVisible(shown: Boolean) {
        viewBinding.video.visibleOrGone(shown)
        videoButtonShown = shown
    }

    var onPhotoClick: (() -> Unit)? = null
    var onVideoStartClick: (() -> Unit)? = null
    var onVideoStopClick: (() -> Unit)? = null

    companion object {
        /**
         * 12 converted through toPx, used as the recording shape's corner radius.
         */
        private val RECORDING_CORNER_RADIUS = 12.toPx().toFloat()
    }
}
