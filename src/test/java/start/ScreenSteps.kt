/*
 * Shared steps for screen tests under Robolectric: waits on the main looper, taps and dialog
 * presses, view-tree searches, a ViewState wait and a camera added to the device. The polling
 * helpers alternate idling the looper with short sleeps, so work posted from other threads reaches
 * the main thread. idle runs only tasks already due, while idleFor also moves the clock on, which
 * delayed tasks need.
 */
package start

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.bravatec.android.lib.base.classes.ViewState
import com.lorlera.android.core.ui.views.TextSwitchView
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Runs the main looper's due tasks. */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Runs the main looper while the app's background work ends; a second passes, as between two taps. */
fun idleAWhile() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)); Thread.sleep(20) }

/** Runs the main looper until [done], for at most [timeoutMs], giving the background threads [pauseMs] a round. */
fun idleUntil(timeoutMs: Long = 10_000, pauseMs: Long = 20, done: () -> Boolean) {
    // This polls with idle only, so tasks posted with a delay stay pending. On timeout it ends
    // silently and leaves the check to the caller, as waitUntil does.
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done() && System.currentTimeMillis() < deadline) {
        idle()
        Thread.sleep(pauseMs)
    }
}

/** [idleUntil], then fails unless [done]. */
fun waitUntil(timeoutMs: Long = 10_000, pauseMs: Long = 20, done: () -> Boolean) {
    idleUntil(timeoutMs, pauseMs, done)
    // done is evaluated once more here, so a condition met during the last round still passes.
    assertTrue(done())
}

/** Moves the clock on 100 ms a round until [condition]; fails naming [what] after ten seconds. */
fun waitFor(what: String, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // The deadline is checked before each round, so the test fails naming what it waited for
        // instead of hanging.
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(20)
    }
}

/** Taps [view] [afterMs] after the last tap: the app's buttons ignore a second tap within a second. */
fun tap(view: View, afterMs: Long = 1100) {
    // With the default of 1100 ms, the clock moves past the one-second guard, so each tap counts.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMs))
    view.performClick()
}

/** Presses the positive button of the dialog shown last. */
fun confirm() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    // This runs the work the button's click posted to the main looper.
    idle()
}

/** Taps [opener], waits for the actions sheet it opens and picks the row named [option]. */
fun FragmentActivity.pickAction(opener: View, option: String) {
    opener.performClick()
    var sheet: DialogFragment? = null
    // The sheet is looked up by its tag until its view exists, because the fragment is added and
    // inflated during later looper rounds.
    waitFor("the actions sheet") {
        sheet = supportFragmentManager.findFragmentByTag("user_actions") as DialogFragment?
        sheet?.view != null
    }
    // The list is measured and laid out by hand at 1080 wide so the RecyclerView creates its row
    // views; each row is cast to TextView, so a row of another type fails here.
    val rows = sheet!!.requireView().findViewById<RecyclerView>(album.R.id.recycler_view).let { list ->
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }
    (rows.firstOrNull { it.text == option } ?: error("no $option in ${rows.map { it.text }}")).performClick()
    idle()
}

/** The first view of [type] in [view]'s tree, depth first. */
fun <T : View> find(view: View, type: Class<T>): T? {
    // The search is depth first: a matching parent is returned before its children, and among the
    // children the first match in order wins.
    if (type.isInstance(view)) return type.cast(view)
    if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
    return null
}

/** [view] and every view of its tree, depth first. */
fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** Fails naming the first shown control of [view]'s tree with no word: a clickable text or button, or a switch row. */
fun assertWords(view: View) {
    // isShown requires the view and all its ancestors to be visible. Editable fields and checkable
    // buttons are left out of the empty-text check, and a TextSwitchView is judged by its title.
    val blank = views(view).firstOrNull { it.isShown && when (it) {
        is TextSwitchView -> it.title.isNullOrEmpty()
        is TextView -> it.isClickable && it !is EditText && it !is CompoundButton && it.text.isEmpty()
        else -> false
    } }
    assertNull("no word on $blank", blank)
}

/** The texts of [view]'s tree, depth first. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The first state other than [previous] that is not loading, within about three seconds; else the current one. */
fun LiveData<ViewState>.settle(previous: ViewState? = value): ViewState? {
    // Unlike an equality check, this compares by identity, so a new state equal to previous still
    // counts. The default previous is the current value, which suits a call just made.
    repeat(300) {
        idle()
        val v = value
        if (v != null && v !== previous && v !is ViewState.Loading) return v
        Thread.sleep(10)
    }
    return value
}

/** The next screen this activity opens; requests without a screen (permission prompts) are passed over. */
fun Activity.next(): Intent? {
    var intent: Intent? = null
    // Intents without a component are taken from the queue and ignored. The result is null if no
    // screen opens within idleUntil's ten seconds.
    idleUntil { shadowOf(this).nextStartedActivity?.takeIf { it.component != null }?.also { intent = it } != null }
    return intent
}

/** Adds a camera of [facing] (a CameraCharacteristics LENS_FACING value) to the device, with the sizes CameraX picks from. */
fun addCamera(id: String, facing: Int) {
    // The characteristics are set on a Robolectric shadow, and the camera is then registered with
    // the shadow CameraManager.
    val c = org.robolectric.shadows.ShadowCameraCharacteristics.newCameraCharacteristics()
    shadowOf(c).set(android.hardware.camera2.CameraCharacteristics.LENS_FACING, facing)
    shadowOf(c).set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90)
    shadowOf(c).set(android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, android.hardware.camera2.CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
    shadowOf(c).set(android.hardware.camera2.CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(0))
    shadowOf(c).set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
        org.robolectric.shadows.StreamConfigurationMapBuilder.newBuilder().apply {
            // Every listed size is added for each of the three formats, giving 3 × 5 = 15 output
            // configurations.
            for (format in intArrayOf(0x21, 0x22, 0x23)) for (size in listOf(android.util.Size(1280, 960), android.util.Size(640, 480), android.util.Size(320, 240), android.util.Size(1280, 720), android.util.Size(640, 360))) addOutputSize(format, size)
        }
            .build())
    val context = org.robolectric.RuntimeEnvironment.getApplication()
    shadowOf(context.getSystemService(android.hardware.camera2.CameraManager::class.java)).addCamera(id, c)
}
