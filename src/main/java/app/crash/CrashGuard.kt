package app.crash

import android.os.Handler
import android.os.Looper
import j5.b_2
import j5.c_2
import r4.f0_2
import java.util.Collections
import java.util.WeakHashMap

/**
 * Records objects whose code has thrown and reports the throwable once enabled.
 */
object CrashGuard {

    /**
     * Objects that have crashed, held weakly.
     */
    @JvmField
    val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    /**
     * Always false, so a crash is never rethrown on the main thread.
     */
    @JvmStatic
    val isReportingEnabled: Boolean
        get() = false

    /**
     * Starts false; only enable() changes it, and nothing here sets it back.
     */
    @JvmField
    var enabled = false

    @JvmStatic
    fun enable() {
        enabled = true
    }

    @JvmStatic
    fun reportCrash(e: Throwable?, context: Any) {
        // Until enable() runs, crashes are neither recorded nor reported.
        if (enabled.not()) {
            return
        }

        // Recorded whether or not f0_2.p() holds; the weak set does not keep the context alive.
        crashedObjects.add(context)

        if (f0_2.p()) {
            // Hands the throwable to the crash-shield instrumentation
            b_2.c(e)
            c_2.a_2.c(e, c_2.c_3.CrashShield).g()
        }

        rethrowOnMainThread(e)
    }

    @JvmStatic
    fun isTracked(obj: Any): Boolean = crashedObjects.contains(obj)

    @JvmStatic
    fun rethrowOnMainThread(e: Throwable?) {
        if (isReportingEnabled) {
            Handler(Looper.getMainLooper()).post { throw RuntimeException(e) }
        }
    }
}
