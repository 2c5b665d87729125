/*
 * Drives an onboarding view from an externally supplied progress value instead of a timed
 * animation. setProgress makes the whole view visible, then calls fadeContent. fadeContent passes
 * the same progress to fadeOut on the background, brand block and title, and moves the logo
 * container between its start and end guides. The ViewAnimator overrides only forward to the
 * interface defaults. text reads and writes the title directly, and getViewCurve hands the curved
 * shape view to callers.
 */
package com.lorlera.android.multi.onboarding.presentation.views

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.colors.ViewAnimator
import app.databinding.AnimationPresentationBinding
import app.picker.CurvedShapeView

class AnimationPresentationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewAnimator {

    private val binding: AnimationPresentationBinding =
        AnimationPresentationBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null title text reads as an empty string, so the getter never returns null.
     */
    var text: String
        get() = binding.textTitle.text?.toString().orEmpty()
        set(value) {
            binding.textTitle.text = value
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

    /**
     * Can be called on its own, but unlike setProgress it does not make the view visible first.
     */
    fun fadeContent(progress: Float) = with(binding) {
        setViewAlpha(imageBackground, progress)
        setViewAlpha(layoutBrand, progress)
        setViewAlpha(textTitle, progress)
        moveBetweenGuides(
            layoutLogoContainer, guideStartLogoContainer,
            guideEndLogoContainer, progress
        )
    }

    fun getViewCurve(): CurvedShapeView {
        return binding.curvedView
    }

    fun setProgress(progress: Float) {
        // Called before fadeContent so the faded content is applied to a visible view.
        resetView(this)
        fadeContent(progress)
    }

    private fun setViewAlpha(view: View, alpha: Float) {
        // How progress maps to visibility lies in the fadeOut extension, not here.
        view.fadeOut(alpha)
    }

    private fun resetView(view: View) {
        view.makeVisible()
    }
}
