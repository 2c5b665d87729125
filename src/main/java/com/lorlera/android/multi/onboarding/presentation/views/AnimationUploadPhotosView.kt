/*
 * Shows four photos and a logo, animated in two ways: a timed sequence and a progress value
 * supplied by the caller. playAnimation first calls scaleUniformly(0f) on every photo and makes
 * them opaque. It then chains animateScale callbacks so each photo starts only after the previous
 * one finishes, and the last step sets isAnimationCompleted. showPhotos, hidePhotos and playIntro
 * set positions and fades directly from the progress value, so calling them repeatedly follows a
 * scroll or transition.
 */
package com.lorlera.android.multi.onboarding.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.colors.ViewAnimator
import app.databinding.OnboardingUploadPhotosBinding

internal class AnimationUploadPhotosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewAnimator {

    /**
     * Inflated with attachToRoot true, so the layout's children become children of this
     * ConstraintLayout.
     */
    private val binding =
        OnboardingUploadPhotosBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set to true only at the end of the playAnimation chain; starting a new play does not clear
     * it.
     */
    var isAnimationCompleted: Boolean = false

    /**
     * Passing null for completed still sets isAnimationCompleted at the end.
     */
    fun playAnimation(completed: (() -> Unit)?) {
        resetPhotoAlpha()
        binding.imagePic1.alpha = 1f
        binding.imagePic2.alpha = 1f
        binding.imagePic3.alpha = 1f
        binding.imagePic4.alpha = 1f
        // Animates the photos one after another, then reports completion
        binding.imagePic1.animateScale {
            binding.imagePic2.animateScale {
                binding.imagePic3.animateScale {
                    binding.imagePic4.animateScale {
                        isAnimationCompleted = true
                        completed?.invoke()
                    }
                }
            }
        }
    }

    fun showPhotos(animationProgress: Float) {
        binding.imagePic1.alpha = 1f
        binding.imagePic1.transitionBetweenGuides(
            binding.guideStartPic1,
            binding.guideEndPic1,
            animationProgress
        )
        binding.imagePic2.fadeOut(animationProgress)
        binding.imagePic3.fadeOut(animationProgress)
        binding.imagePic4.fadeOut(animationProgress)
        binding.imageLogo.fadeOut(animationProgress)
    }

    /**
     * Uses the mirrored progress, so 0.25 gives fadeOut(0.75) on each photo, while the logo is
     * forced fully transparent whatever the progress.
     */
    fun hidePhotos(animationProgress: Float) {
        binding.imagePic1.fadeOut(1f - animationProgress)
        binding.imagePic2.fadeOut(1f - animationProgress)
        binding.imagePic3.fadeOut(1f - animationProgress)
        binding.imagePic4.fadeOut(1f - animationProgress)

        binding.imageLogo.alpha = 0F
    }

    fun playIntro(animationProgress: Float) {
        // Same steps as showPhotos, but makeVisible runs on this view first.
        makeVisible()
        binding.imagePic1.alpha = 1f
        binding.imagePic1.transitionBetweenGuides(
            binding.guideStartPic1,
            binding.guideEndPic1,
            animationProgress
        )
        binding.imagePic2.fadeOut(animationProgress)
        binding.imagePic3.fadeOut(animationProgress)
        binding.imagePic4.fadeOut(animationProgress)
        binding.imageLogo.fadeOut(animationProgress)
    }

    /**
     * Gives all four photos the same starting value of 0 before playAnimation makes them opaque
     * and scales them in turn.
     */
    private fun resetPhotoAlpha() {
        binding.imagePic1.scaleUniformly(0f)
        binding.imagePic2.scaleUniformly(0f)
        binding.imagePic3.scaleUniformly(0f)
        binding.imagePic4.scaleUniformly(0f)
    }

}
