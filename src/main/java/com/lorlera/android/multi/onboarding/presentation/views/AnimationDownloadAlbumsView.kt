/*
 * Runs a three-step reveal in which imagePic2, imagePic3 and imageIcoDownload scale in one after
 * another. Each step starts only when the previous step's callback fires. The ViewAnimator
 * overrides only forward to the interface's default bodies. startAnimation clears
 * animationCompleted and resets the images before the chain begins. Only when the last step ends
 * does it set the flag and invoke the caller's callback, so reading the flag earlier returns
 * false.
 */
package com.lorlera.android.multi.onboarding.presentation.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.colors.ViewAnimator
import app.databinding.AnimationDownloadAlbumsBinding

@Suppress("TooManyFunctions")
class AnimationDownloadAlbumsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewAnimator {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding: AnimationDownloadAlbumsBinding =
        AnimationDownloadAlbumsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Becomes true only at the end of the last chained scale step, and startAnimation sets it back
     * to false.
     */
    var animationCompleted: Boolean = false

    init {
        // Puts the three animated views into their starting state before any animation runs.
        hideViews()
    }

    override fun createAnimatorListener(callback: (() -> Unit)?): Animator.AnimatorListener {
        return super<ViewAnimator>.createAnimatorListener(callback)
    }

    override fun moveBetweenGuides(
        view: View,
        guideStart: View,
        guideEnd: View,
        progress: Float
    ) {
        super<ViewAnimator>.moveBetweenGuides(view, guideStart, guideEnd, progress)
    }

    override fun scaleBetweenGuides(
        view: View,
        guideStart: View,
        guideEnd: View,
        progress: Float
    ) {
        super<ViewAnimator>.scaleBetweenGuides(view, guideStart, guideEnd, progress)
    }

    override fun interpolate(start: Float, end: Float, fraction: Float): Float {
        return super<ViewAnimator>.interpolate(start, end, fraction)
    }

    override fun animateScale(
        view: View,
        startScale: Float,
        endScale: Float,
        duration: Long,
        delay: Long,
        callback: (() -> Unit)?
    ) {
        super<ViewAnimator>.animateScale(view, startScale, endScale, duration, delay, callback)
    }

    fun isAnimationCompleted(): Boolean = animationCompleted

    private fun hideViews() = with(binding) {
        setViewAlpha(imagePic2, 0F)
        setViewAlpha(imagePic3, 0F)
        setViewAlpha(imageIcoDownload, 0F)
    }

    private fun setViewAlpha(view: View, alpha: Float) {
        // Hands the value to scaleUniformly; no alpha property is set here.
        view.scaleUniformly(alpha)
    }

    fun startAnimation(callback: (() -> Unit)?) {
        animationCompleted = false
        // Resetting first means a repeated call starts from the same state as the first call.
        hideViews()

        // Each image scales in only after the previous one has finished
        with(binding) {
            // Start and end scales come from the guide views' scaleX, so the layout defines each
            // step's range. Duration and delay are omitted, so they take ViewAnimator's declared
            // defaults.
            animateScale(
                view = imagePic2,
                startScale = guideStartImagePic2.scaleX,
                endScale = guideEndImagePic2.scaleX
            ) {
                animateScale(
                    view = imagePic3,
                    startScale = guideStartImagePic3.scaleX,
                    endScale = guideEndImagePic3.scaleX
                ) {
                    animateScale(
                        view = imageIcoDownload,
                        startScale = guideStartIcoDownload.scaleX,
                        endScale = guideEndIcoDownload.scaleX
                    ) {
                        animationCompleted = true
                        callback?.invoke()
                    }
                }
            }
        }
    }
}
