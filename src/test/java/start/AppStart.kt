/*
 * Runs the app as a launch would, under Robolectric, and reports where it comes to rest. The start
 * test builds the launcher activity, then waits for each activity it starts and builds that one,
 * until none comes within five seconds. The last activity's view tree is printed and drawn to a
 * PNG file. main starts BackendStub, sets gpguest.server to the stub's address, runs the test
 * through JUnitCore and exits with 0 or 1.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import stubs.backend.BackendStub
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * The README's start command (`mvn -B test-compile exec:exec@start`): Robolectric, the host, creates
 * the manifest's Application and starts the manifest's launcher activity; each activity it opens is
 * started in turn until the app rests. The activity reached and its view tree are printed and a
 * screenshot is written. The backend stand-in runs on a loopback port, which the app is pointed at.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        // Frames come only as the clock moves on, so endless animations do not hold the looper.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        // This is the manifest's launcher intent; the !! fails at once if the package declares
        // none.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        while (true) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            println("Started ${type.name}")
            // The loop ends when an activity starts no further one within awaitNextActivity's
            // deadline; activity then holds the screen reached.
            intent = awaitNextActivity(activity) ?: break
        }
        println("Activity reached: ${activity.javaClass.name}")
        printTree(activity.window.decorView, "")
        screenshot(activity.window.decorView, File(System.getProperty("start.png", "target/start.png")))
    }

    private fun awaitNextActivity(activity: Activity): android.content.Intent? {
        // Each round moves the paused clock on 100 ms and sleeps 50 ms for background threads, for
        // up to five seconds of wall time.
        val deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun printTree(view: View, indent: String) {
        // A hidden view is skipped together with its whole subtree, so only visible views are
        // printed.
        if (view.visibility != View.VISIBLE) return
        // Only positive ids are looked up; runCatching turns an id that has no resource entry into
        // no name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), "$indent  ")
    }

    private fun screenshot(view: View, file: File) {
        // The layout is forced to exactly 1080 by 1920, so the screenshot always has that size,
        // whatever the window's own size was.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            args.firstOrNull()?.let { System.setProperty("start.png", it) }
            val backend = BackendStub()
            // trimEnd drops any trailing slash from the address that start returns.
            System.setProperty("gpguest.server", backend.start().trimEnd('/'))
            val result = JUnitCore.runClasses(AppStart::class.java)
            result.failures.forEach { println(it.trace) }
            backend.shutdown()
            // Failure traces are printed first; the exit code is 0 only when the test passed.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
