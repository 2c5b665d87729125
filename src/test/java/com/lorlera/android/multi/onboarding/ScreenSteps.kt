package com.lorlera.android.multi.onboarding

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until [done], for at most ten seconds. */
fun idleUntil(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < until) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** Taps [view] a while after the last tap: the app's buttons ignore a second tap within a second. */
fun tap(view: View) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    view.performClick()
}

/** The next screen this activity opens; requests without a screen (permission prompts) are passed over. */
fun Activity.next(): Intent? {
    var intent: Intent? = null
    idleUntil { shadowOf(this).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null }
    return intent
}
