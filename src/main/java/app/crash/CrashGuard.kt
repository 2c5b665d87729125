package app.crash

import android.os.Handler
import android.os.Looper
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.InstrumentData
import com.facebook.FacebookSdk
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

        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            // Hands the throwable to the crash-shield instrumentation
            ExceptionAnalyzer.execute(e)
            InstrumentData.Builder.build(e, InstrumentData.Type.CrashShield).save()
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
