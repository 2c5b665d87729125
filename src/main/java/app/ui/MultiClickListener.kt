/*
 * Waits a short delay after a click, then reports either a single click or a multi click to
 * subclasses. Each click increments a shared counter and posts a main-thread callback that reads
 * the counter and then resets it.
 */
package app.ui

import android.os.Handler
import android.os.Looper
import android.view.View

abstract class MultiClickListener : View.OnClickListener {
    private var clickCount = 0
    private var clickDelayMillis: Long = 200
    private var clickInProgress = false

    abstract fun onSingleClick(v: View)
    abstract fun onMultiClick(v: View)

    /**
     * Each click posts its own delayed callback. For taps at 0 and 100 ms, the callback at 200 ms
     * sees a count of 2, calls onMultiClick and resets the count, and the one at 300 ms sees 0 and
     * does nothing; taps more than 200 ms apart each give onSingleClick.
     */
    override fun onClick(v: View?) {
        if (!clickInProgress) {
            clickInProgress = true
            clickCount++

            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // A null view skips both callbacks, but the count is still reset.
                    v?.let {
                        when {
                            clickCount >= 2 -> onMultiClick(it)
                            clickCount == 1 -> onSingleClick(it)
                        }
                    }
                    clickCount = 0
                },
                clickDelayMillis
            )

            clickInProgress = false
        }
    }
}
