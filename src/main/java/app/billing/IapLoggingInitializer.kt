/*
 * Starts in-app purchase event logging through the Facebook SDK, choosing between two loggers.
 * start sets the shared initialized flag and then calls initIapLogging, which does nothing while
 * that flag is false. isBillingVersionV2OrAbove reads the billing client version from the app's
 * manifest metadata and feeds that choice. All three functions return early once CrashGuard tracks
 * this object, and they pass unexpected throwables to CrashGuard.reportCrash instead of letting
 * them escape.
 */
package app.billing

import android.content.pm.PackageManager
import com.facebook.FacebookSdk
import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import app.crash.CrashGuard
import com.facebook.internal.FeatureManager as FeatureToggles
import java.util.concurrent.atomic.AtomicBoolean

object IapLoggingInitializer {
    @JvmField
    val initialized = AtomicBoolean(false)

    @JvmStatic
    fun start() {
        if (CrashGuard.isTracked(IapLoggingInitializer::class.java)) return
        try {
            // The flag is set before the call because initIapLogging skips all work while it is
            // false, and nothing in this object clears it again.
            initialized.set(true)
            initIapLogging()
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, IapLoggingInitializer::class.java)
        }
    }

    @JvmStatic
    fun initIapLogging() {
        if (CrashGuard.isTracked(IapLoggingInitializer::class.java)) return
        try {
            if (initialized.get()) {
                // The auto logger is used only when the billing library's major version is at
                // least 2 and the IapLoggingLib2 toggle is enabled; otherwise the
                // activity-lifecycle tracker is started.
                if (isBillingVersionV2OrAbove() && FeatureToggles.isEnabled(FeatureToggles.Feature.IapLoggingLib2)) {
                    InAppPurchaseAutoLogger.startIapLogging(FacebookSdk.getApplicationContext())
                } else {
                    InAppPurchaseActivityLifecycleTracker.startIapLogging()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, IapLoggingInitializer::class.java)
        }
    }

    fun isBillingVersionV2OrAbove(): Boolean {
        if (CrashGuard.isTracked(this)) return false
        try {
            val context = FacebookSdk.getApplicationContext()
            val applicationInfo =
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing metadata bundle or a missing version key yields false.
            val version = applicationInfo.metaData?.getString("com.google.android.play.billingclient.version") ?: return false
            // Takes the text before the first dot, so "5.2.1" gives 5 and the result is true; a
            // non-numeric part throws NumberFormatException, which the catch below turns into
            // false.
            val major = version.split(".", limit = 3)[0].toInt()
            return major >= 2
        } catch (e: Exception) {
            return false
        } catch (t: Throwable) {
            CrashGuard.reportCrash(t, this)
            return false
        }
    }
}
