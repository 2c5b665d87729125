/*
 * Provides view animation helpers: a scale-in with an end callback, plus per-frame placement,
 * scaling and fading of a view driven by a 0 to 1 fraction between two guide views. Each interface
 * method forwards to ViewAnimatorDefaults, passing the ViewAnimator itself. The defaults call back
 * through that instance for createAnimatorListener, interpolate, moveBetweenGuides and
 * scaleBetweenGuides, so overriding one of these changes every helper built on it. The
 * fraction-driven helpers set view properties directly and keep no state; only the listener holds
 * a flag.
 */
package app.colors

import android.animation.Animator
import android.view.View

/**
 * @suppress
 */
interface ViewAnimator {

    /**
     * With the defaults, the view pops from zero to full size in 100 ms with no delay.
     */
    fun animateScale(
        view: View,
        scale: Float = 0f,
        scaleTo: Float = 1f,
        duration: Long = 100L,
        startDelay: Long = 0L,
        onEnd: (() -> Unit)? = null
    ) {
        ViewAnimatorDefaults.animateScale(
            this,
            view,
            scale,
            scaleTo,
            duration,
            startDelay,
            onEnd
        )
    }

    fun createAnimatorListener(onEnd: (() -> Unit)?): Animator.AnimatorListener {
        return ViewAnimatorDefaults.createAnimatorListener(this, onEnd)
    }

    fun interpolate(start: Float, end: Float, fraction: Float): Float {
        return ViewAnimatorDefaults.interpolate(this, start, end, fraction)
    }

    fun scaleBetweenGuides(
        view: View,
        guideStart: View,
        guideEnd: View,
        fraction: Float
    ) {
        ViewAnimatorDefaults.scaleBetweenGuides(this, view, guideStart, guideEnd, fraction)
    }

    fun moveBetweenGuides(
        view: View,
        guideStart: View,
        guideEnd: View,
        fraction: Float
    ) {
        ViewAnimatorDefaults.moveBetweenGuides(this, view, guideStart, guideEnd, fraction)
    }

    /** Pops this view in from nothing with the defaults of [animateScale], then runs [onEnd]. */
    fun View.animateScale(onEnd: (() -> Unit)?) {
        animateScale(this, onEnd = onEnd)
    }

    fun View.fadeOut(fraction: Float) {
        ViewAnimatorDefaults.fadeOut(this@ViewAnimator, this, fraction)
    }

    fun View.makeVisible() {
        ViewAnimatorDefaults.makeVisible(this@ViewAnimator, this)
    }

    fun View.scaleUniformly(scale: Float) {
        ViewAnimatorDefaults.scaleUniformly(this@ViewAnimator, this, scale)
    }

    fun View.transitionBetweenGuides(guideStart: View, guideEnd: View, fraction: Float) {
        ViewAnimatorDefaults.transitionBetweenGuides(this@ViewAnimator, this, guideStart, guideEnd, fraction)
    }

    @Suppress("MemberVisibilityCanPrivate")
    object ViewAnimatorDefaults {

        fun animateScale(
            viewAnimator: ViewAnimator,
            view: View,
            scale: Float,
            scaleTo: Float,
            duration: Long,
            startDelay: Long,
            onEnd: (() -> Unit)?
        ) {
            // The start scale is applied at once, so the view shows it for the whole start delay
            // before the animation begins.
            view.scaleX = scale
            view.scaleY = scale
            val listener = viewAnimator.createAnimatorListener(onEnd)
            view.animate()
                .scaleX(scaleTo)
                .scaleY(scaleTo)
                .setDuration(duration)
                .setStartDelay(startDelay)
                .setListener(listener)
                .start()
        }

        fun interpolate(viewAnimator: ViewAnimator, start: Float, end: Float, fraction: Float): Float {
            // Returns only the distance covered and does not add start; callers add the start
            // value themselves. Example: start 100, end 300 and fraction 0.25 give 50.
            return (end - start) * fraction
        }

        fun fadeOut(viewAnimator: ViewAnimator, view: View, fraction: Float) {
            // A fraction of 0 leaves the view opaque and 1 makes it transparent; 0.3 gives alpha
            // 0.7.
            view.alpha = 1 - fraction
        }

        fun createAnimatorListener(viewAnimator: ViewAnimator, onEnd: (() -> Unit)?): Animator.AnimatorListener {
            return object : Animator.AnimatorListener {
                /**
                 * Guards onEnd so it runs once per start, since a cancelled animator reports both
                 * cancel and end.
                 */
                private var finished = false

                override fun onAnimationRepeat(animator: Animator) = Unit
                override fun onAnimationEnd(animator: Animator) {
                    if (finished) return
                    finished = true
                    onEnd?.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {
                    if (finished) return
                    finished = true
                    onEnd?.invoke()
                }

                override fun onAnimationStart(animator: Animator) {
                    // Reset so that a listener reused for another run calls onEnd again.
                    finished = false
                }
            }
        }

        fun moveBetweenGuides(
            viewAnimator: ViewAnimator,
            view: View,
            guideStart: View,
            guideEnd: View,
            fraction: Float
        ) {
            val horizontalOffset = guideStart.x
            // With guideStart.x at 100, guideEnd.x at 300 and fraction 0.25, the view lands at 100
            // + 50 = 150; fraction 0 puts it on the start guide and 1 on the end guide.
            view.x = horizontalOffset + viewAnimator.interpolate(horizontalOffset, guideEnd.x, fraction)
            val verticalOffset = guideStart.y
            view.y = verticalOffset + viewAnimator.interpolate(verticalOffset, guideEnd.y, fraction)
        }

        fun transitionBetweenGuides(
            viewAnimator: ViewAnimator,
            view: View,
            guideStart: View,
            guideEnd: View,
            fraction: Float
        ) {
            // Position and scale are separate properties, so the order of these two calls does not
            // change the result.
            viewAnimator.moveBetweenGuides(view, guideStart, guideEnd, fraction)
            viewAnimator.scaleBetweenGuides(view, guideStart, guideEnd, fraction)
        }

        fun scaleUniformly(viewAnimator: ViewAnimator, view: View, scale: Float) {
            view.scaleX = scale
            view.scaleY = scale
        }

        fun scaleBetweenGuides(
            viewAnimator: ViewAnimator,
            view: View,
            guideStart: View,
            guideEnd: View,
            fraction: Float
        ) {
            // Same start-plus-distance rule as moveBetweenGuides, applied to scale: going from 1
            // to 2 at fraction 0.5 gives 1.5.
            view.scaleX = guideStart.scaleX + viewAnimator.interpolate(guideStart.scaleX, guideEnd.scaleX, fraction)
            view.scaleY = guideStart.scaleY + viewAnimator.interpolate(guideStart.scaleY, guideEnd.scaleY, fraction)
        }

        fun makeVisible(viewAnimator: ViewAnimator, view: View) {
            // Writes only when the visibility differs, so a view that is already visible is left
            // untouched.
            if (view.visibility != View.VISIBLE) view.visibility = View.VISIBLE
        }
    }
}
