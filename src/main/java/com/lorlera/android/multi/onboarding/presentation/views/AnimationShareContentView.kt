/*
 * Shows imageLike and imageConversation over a main image that moves between two guides.
 * startAnimation gives both images round outlines and zero scale. It then scales imageLike from 0
 * to 1 and, once that ends, imageConversation, before setting animationCompleted and invoking the
 * callback. fadeContent and applyProgress instead drive the same views from a progress value.
 * fadeContent fades the two images through fadeOut and moves the main image from its start guide
 * towards its end guide. applyProgress writes alpha directly and moves the main image back. The
 * ViewAnimator overrides only forward to the interface defaults.
 */
package com.lorlera.android.multi.onboarding.presentation.views

import android.animation.Animator
import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import app.colors.ViewAnimator
import app.databinding.AnimationShareContentBinding

@Suppress("TooManyFunctions")
class AnimationShareContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewAnimator {

    private val binding: AnimationShareContentBinding =
        AnimationShareContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set true at the end of startAnimation's chain; nothing in this class sets it back to false.
     */
    var animationCompleted: Boolean = false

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

    fun fadeContent(progress: Float) = with(binding) {
        setViewAlpha(imageLike, progress)
        setViewAlpha(imageConversation, progress)
        animateMainImage(
            imageMain, guideStartMainImage,
            guideEndMainImage, progress
        )
    }

    fun applyProgress(progress: Float) = with(binding) {
        // The this@ label is needed because inside with(binding) a bare this would be the binding,
        // not the view.
        resetView(this@AnimationShareContentView)
        // As in fadeContent, alpha is the inverse of progress: progress 0 gives alpha 1 and 1 gives 0. For
        // example, 0.25 gives 0.75.
        imageLike.alpha = 1 - progress
        imageConversation.alpha = 1 - progress
        // Guides are swapped so the main image travels back towards its start
        animateMainImage(
            imageMain,
            guideEndMainImage, guideStartMainImage, 1 - progress
        )
    }

    private fun setViewAlpha(view: View, alpha: Float) {
        view.fadeOut(alpha)
    }

    fun isAnimationCompleted(): Boolean = animationCompleted

    /**
     * Forwards to transitionBetweenGuides; the order of the two guide arguments sets the direction
     * of travel.
     */
    private fun animateMainImage(
        viewToAnimate: View,
        viewStart: View,
        viewEnd: View,
        fraction: Float
    ) {
        viewToAnimate.transitionBetweenGuides(viewStart, viewEnd, fraction)
    }

    private fun setupOutlines(binding: AnimationShareContentBinding) = with(binding) {
        imageLike.apply {
            // scale() with its default of 0 collapses each image, so the later scale-in starts
            // from nothing.
            scale()
            outlineProvider = RoundOutlineProvider()
        }
        imageConversation.apply {
            scale()
            outlineProvider = RoundOutlineProvider()
        }
    }

    private fun View.scale(scale: Float = 0F) {
        this.scaleX = scale
        this.scaleY = scale
    }

    fun startAnimation(callback: (() -> Unit)?) = with(binding) {
        // Outlines and zero scale are applied on every call, so a repeated start begins again from
        // scale 0.
        setupOutlines(this)
        animateScale(
            view = imageLike,
            startScale = 0F,
            endScale = 1F
        ) {
            animateScale(
                view = imageConversation,
                startScale = 0F,
                endScale = 1F
            ) {
                animationCompleted = true
                callback?.invoke()
            }
        }
    }

    private fun resetView(view: View) {
        view.makeVisible()
    }

    private class RoundOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The corner radius is half the width, so a square view gets a circular outline; for a
            // 100 by 100 view the radius is 50.
            val size = view.width
            outline.setRoundRect(0, 0, view.width, view.height, size / 2f)
        }
    }
}
