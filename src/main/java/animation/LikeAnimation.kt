/*
 * Runs the heart animation in about 700 ms: a 200 ms grow, a 300 ms hold, then a 200 ms fade.
 */
package animation

import android.view.View
import androidx.core.view.isVisible

/**
 * The like heart over a feed card: pops in (onLike when it starts), holds, fades out and hides
 * (onUnlike when it ends).
 */
fun View.animateLike(onLike: (() -> Unit)? = null, onUnlike: (() -> Unit)? = null) {
    onLike?.invoke()
    // Cancelling skips the pending end actions, so a repeated tap restarts from scale 0 without
    // calling onUnlike for the interrupted run.
    animate().cancel()
    alpha = 1f
    scaleX = 0f
    scaleY = 0f
    isVisible = true
    animate().scaleX(1f).scaleY(1f).setDuration(200L).withEndAction {
        animate().alpha(0f).setStartDelay(300L).setDuration(200L).withEndAction {
            isVisible = false
            alpha = 1f
            onUnlike?.invoke()
        }.start()
    }.start()
}
